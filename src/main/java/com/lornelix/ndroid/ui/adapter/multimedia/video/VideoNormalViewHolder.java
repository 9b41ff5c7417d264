/*
 * Binds one video MultimediaItem into a standard VideoAdapter row. bindData sets the image frame
 * to a fixed 231dp height and full width, then fills the title, relative date and length. It picks
 * the image from the cover or, failing that, a gallery entry, loads it with Glide, and wires a
 * click that opens VideoDetailActivity. Apart from this fixed frame size the steps match
 * VideoBigViewHolder.
 */
package com.lornelix.ndroid.ui.adapter.multimedia.video;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.multimedia.MultimediaCover;
import com.lornelix.ndroid.model.multimedia.MultimediaGallery;
import com.lornelix.ndroid.model.multimedia.MultimediaItem;
import com.lornelix.ndroid.ui.activity.VideoDetailActivity;
import com.lornelix.ndroid.util.Converter;
import com.lornelix.ndroid.util.DifferenceDateFromNow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VideoNormalViewHolder extends RecyclerView.ViewHolder {

    public FrameLayout fl_image;
    public ImageView image, image_play_vid;
    public TextView title, length, time_from_now;
    public ProgressBar progressBar;

    public VideoNormalViewHolder(@NonNull View itemView) {
        super(itemView);

        fl_image = itemView.findViewById(R.id.fl_image);
        image = itemView.findViewById(R.id.iv_image);
        image_play_vid = itemView.findViewById(R.id.iv_play_vid);
        title = itemView.findViewById(R.id.tv_title);
        length = itemView.findViewById(R.id.tv_length);
        time_from_now = itemView.findViewById(R.id.tv_date_from_now);
        progressBar = itemView.findViewById(R.id.progressBar);
        // Starts hidden; nothing in bindData shows it.
        progressBar.setVisibility(View.GONE);

    }

    /**
     * model is read without a null check, so callers must pass a non-null item.
     */
    public void bindData(final Context context, final MultimediaItem model) {

        // The existing LayoutParams object is edited in place without calling setLayoutParams, so
        // the size is used when the view is next measured and laid out.
        ViewGroup.LayoutParams params = fl_image.getLayoutParams();
        // A fixed 231dp converted to pixels by Converter.dpToPx, so the height does not depend on
        // orientation or device type.
        params.height = Converter.dpToPx(context.getApplicationContext(), 231);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        // Plain text title; any markup in it is shown as is.
        title.setText(model.getTitle());

        DifferenceDateFromNow differenceDateFromNow = new DifferenceDateFromNow();
        // Published dates must match this pattern. If parsing fails, the relative-date view is
        // cleared.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // No zone in the pattern, so the device's default time zone is used for parsing.
            Date date = format.parse(model.getPublishedDate());
            time_from_now.setText(differenceDateFromNow.printDifference(model.getPublishedDate(), date));
        } catch (ParseException e) {
            time_from_now.setText("");
            e.printStackTrace();
        }

        // The duration string is shown exactly as the item holds it.
        length.setText(model.getDuration());

        String url_image;

        MultimediaCover cover = model.getCover();
        // Prefer the cover and show the play icon; otherwise fall back to the gallery and hide the
        // icon.
        if (cover != null) {
            url_image = model.getCover().getPathMedium();
            image_play_vid.setVisibility(View.VISIBLE);
        } else {
            List<MultimediaGallery> gallery = model.getGallery();
            // Defaults to index 0 and ends on the last gallery entry titled "@socmed" in any case.
            // For example, [x, @socmed, y] gives 1, and [x, y] gives 0.
            int intPosition = 0;

            for (int i = 0; i < model.getGallery().size(); i++) {
                if (gallery.get(i).getTitle().equalsIgnoreCase("@socmed")) {
                    intPosition = i;
                }
            }

            // Reads index 0 when nothing matched, so with no cover the gallery must have at least
            // one entry.
            url_image = model.getGallery().get(intPosition).getPathMedium();
            image_play_vid.setVisibility(View.GONE);
        }

        // The large loading drawable is the placeholder and the thumbnail, and dontAnimate skips
        // the transition when the real image loads.
        Glide.with(context)
                .load(url_image)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.loading_large)
                        .dontAnimate())
                .thumbnail(Glide.with(context)
                        .load(R.drawable.loading_large))
                .into(image);

        // A new listener on each bind keeps a recycled row tied to the item it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                // The path goes under "path_url" and the full item, as Gson JSON, under "data".
                intent.putExtra("path_url", model.getPath());

                Gson gson = new Gson();
                String data = gson.toJson(model, MultimediaItem.class);
                intent.putExtra("data", data);

                context.startActivity(intent);
            }
        });

    }
}
