/*
 * Binds one video MultimediaItem into the large first row that VideoAdapter uses on tablets.
 * bindData sizes the image frame through ScreenSize.setLayoutHeight with 0.5, then fills the
 * title, relative publish date and length. It picks the image from the cover's medium path,
 * showing the play icon, or from a gallery entry when there is no cover, hiding the icon. The
 * chosen URL goes to Glide, and a click on the row opens VideoDetailActivity with the item's path
 * and a JSON copy of the item.
 */
package com.lornelix.ndroid.ui.adapter.multimedia.video;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import com.lornelix.ndroid.util.DifferenceDateFromNow;
import com.lornelix.ndroid.util.ScreenSize;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VideoBigViewHolder extends RecyclerView.ViewHolder {

    public FrameLayout fl_image;
    public ImageView image, image_play_vid;
    public TextView title, length, time_from_now;
    public ProgressBar progressBar;

    public VideoBigViewHolder(@NonNull View itemView) {
        super(itemView);

        fl_image = itemView.findViewById(R.id.fl_image);
        image = itemView.findViewById(R.id.iv_image);
        image_play_vid = itemView.findViewById(R.id.iv_play_vid);
        title = itemView.findViewById(R.id.tv_title);
        length = itemView.findViewById(R.id.tv_length);
        time_from_now = itemView.findViewById(R.id.tv_date_from_now);
        progressBar = itemView.findViewById(R.id.progressBar);
        // Hidden at construction; bindData does not touch it.
        progressBar.setVisibility(View.GONE);

    }

    /**
     * model must be non-null, since it is read here without a check.
     */
    public void bindData(final Context context, final MultimediaItem model) {

        ScreenSize.setLayoutHeight(context, fl_image, 0.5);

        // Set as plain text, not run through Html.fromHtml as in the podcast rows.
        title.setText(model.getTitle());

        DifferenceDateFromNow differenceDateFromNow = new DifferenceDateFromNow();
        // Dates must match this pattern. If parsing fails, the relative date is left empty.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The pattern has no zone, so the string is parsed in the device's default time zone.
            Date date = format.parse(model.getPublishedDate());
            time_from_now.setText(differenceDateFromNow.printDifference(model.getPublishedDate(), date));
        } catch (ParseException e) {
            time_from_now.setText("");
            e.printStackTrace();
        }

        length.setText(model.getDuration());

        String url_image;

        MultimediaCover cover = model.getCover();
        // A cover takes priority over the gallery, and only the cover path shows the play icon.
        if (cover != null) {
            url_image = model.getCover().getPathMedium();
            image_play_vid.setVisibility(View.VISIBLE);
        } else {
            List<MultimediaGallery> gallery = model.getGallery();
            // Starts at the first gallery entry, and the loop keeps the last entry whose title
            // equals "@socmed" ignoring case. For example, titles [a, @SOCMED, b, @socmed] give
            // index 3, and no match gives index 0.
            int intPosition = 0;

            for (int i = 0; i < model.getGallery().size(); i++) {
                if (gallery.get(i).getTitle().equalsIgnoreCase("@socmed")) {
                    intPosition = i;
                }
            }

            // With no cover, index 0 is read even when nothing matched, so the gallery needs at
            // least one entry whose titles are non-null.
            url_image = model.getGallery().get(intPosition).getPathMedium();
            image_play_vid.setVisibility(View.GONE);
        }

        // The large loading drawable serves as both placeholder and thumbnail until the chosen
        // image arrives.
        Glide.with(context)
                .load(url_image)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.loading_large)
                        .dontAnimate())
                .thumbnail(Glide.with(context)
                        .load(R.drawable.loading_large))
                .into(image);

        // Replaced on each bind so a recycled row opens its current item. The detail screen gets
        // the path under "path_url" and the Gson JSON under "data".
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                intent.putExtra("path_url", model.getPath());

                Gson gson = new Gson();
                String data = gson.toJson(model, MultimediaItem.class);
                intent.putExtra("data", data);

                context.startActivity(intent);
            }
        });

    }
}
