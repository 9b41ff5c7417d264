/*
 * Binds one podcast MultimediaItem into the large row that PodcastAdapter shows at position 0 on
 * tablets. bindData first sizes the image frame through ScreenSize and enlarges the title. For a
 * non-null item it then fills the type label, summary, title, duration and relative post date, and
 * loads the medium cover through Glide. It also sets a click handler that opens
 * PodcastDetailActivity with the item's path and a Gson JSON copy of the item. Views are looked up
 * once and reused, so any value bindData does not set again carries over from the previously bound
 * item.
 */
package com.lornelix.ndroid.ui.adapter.multimedia.podcast;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.multimedia.MultimediaItem;
import com.lornelix.ndroid.ui.activity.PodcastDetailActivity;
import com.lornelix.ndroid.util.DifferenceDateFromNow;
import com.lornelix.ndroid.util.ScreenSize;
import com.lornelix.ndroid.util.Shortcut;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PodcastBigViewHolder extends RecyclerView.ViewHolder {

    private TextView title;
    private TextView type;
    private TextView summary;
    private TextView duration;
    private TextView post_date_from_now;
    private ImageView image;
    /**
     * Field initializers run right after super(itemView) and before the constructor body, so
     * itemView is already set here.
     */
    private FrameLayout container = itemView.findViewById(R.id.fl_image);
    private LinearLayout header = itemView.findViewById(R.id.ll_header);
    private String url_image;
    private int color;
    public ProgressBar progressBar;

    public PodcastBigViewHolder(View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.tv_title);
        type = itemView.findViewById(R.id.tv_type);
        summary = itemView.findViewById(R.id.tv_summary);
        duration = itemView.findViewById(R.id.tv_duration);
        post_date_from_now = itemView.findViewById(R.id.tv_post_date_from_now);
        image = itemView.findViewById(R.id.iv_image);
        progressBar = itemView.findViewById(R.id.progressBar);
        // Starts hidden; bindData does not change its visibility.
        progressBar.setVisibility(View.GONE);
    }

    public void bindData(final Context context, final MultimediaItem model, Boolean isLandscape, Boolean istablet) {

        // ScreenSize.setLayoutHeightWidth gets a 0.5 fraction in landscape and 0.35 in portrait.
        // This runs before the null check, so even a null item resizes the frame.
        if (isLandscape) {
            ScreenSize.setLayoutHeightWidth(context, container, 0.5);
        } else {
            ScreenSize.setLayoutHeightWidth(context, container, 0.35);
        }

        // A fixed 28dip title, applied on every bind, including for a null item; PodcastViewHolder
        // keeps the layout's text size.
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);

        // For a null item nothing below runs, so the text, image and click handler from the
        // previous bind remain.
        if (model != null) {

            color = ContextCompat.getColor(context, R.color.podcast);
            // The type label always uses the podcast color resource, whatever the item's type
            // string says.
            type.setText(Shortcut.upperFirstString(model.getType()));
            type.setTextColor(color);
            summary.setText(model.getSummary());
            // The title may carry HTML markup, which Html.fromHtml turns into styled text. Padding
            // and line spacing are reset to plain values on each bind.
            title.setText(Html.fromHtml(model.getTitle()));
            title.setPadding(0, 0, 0, 0);
            title.setLineSpacing(0, 1.0f);
            duration.setText(model.getDuration());

            url_image = model.getCover().getPathMedium();

            DifferenceDateFromNow differenceDateFromNow = new DifferenceDateFromNow();
            // Published dates must match this pattern. If parsing fails, the relative-date view
            // is cleared.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // The pattern has no zone field, so the string is read in the device's default
                // time zone. printDifference receives both the raw string and the parsed Date.
                Date date = format.parse(model.getPublishedDate());
                post_date_from_now.setText(differenceDateFromNow.printDifference(model.getPublishedDate(), date));
            } catch (ParseException e) {
                post_date_from_now.setText("");
                e.printStackTrace();
            }

            // Forced visible on each bind; no branch here hides the header.
            header.setVisibility(View.VISIBLE);

            // With no medium cover URL the whole image frame is hidden, and the row shows only
            // text.
            if (url_image != null) {
                // The placeholder fills the view until the cover arrives, and dontAnimate drops
                // the transition when it does.
                Glide.with(context)
                        .load(url_image)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.loading_small)
                                .dontAnimate())
                        .thumbnail(Glide.with(context)
                                .load(R.drawable.loading_small))
                        .into(image);

                container.setVisibility(View.VISIBLE);
            } else {
                container.setVisibility(View.GONE);
            }

            itemView.setTag(model.getId());
            // A new listener replaces the old one on each bind, so a recycled row opens the item
            // it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PodcastDetailActivity.class);
                    // The detail screen gets the item's path under "path_url" and the whole item,
                    // serialized by Gson, under "data".
                    intent.putExtra("path_url", model.getPath());

                    Gson gson = new Gson();
                    String data = gson.toJson(model, MultimediaItem.class);
                    intent.putExtra("data", data);

                    context.startActivity(intent);

                }
            });
        }
    }
}
