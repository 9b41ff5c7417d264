/*
 * Binds one podcast MultimediaItem into a standard PodcastAdapter row. bindData sizes the image
 * frame from the device type and orientation. For a non-null item it fills the type, title,
 * duration and relative post date, then loads the medium cover with Glide or hides the frame when
 * there is no URL. It also installs a click handler that opens PodcastDetailActivity. The steps
 * mirror PodcastBigViewHolder, except that there is no summary view and the title keeps its layout
 * text size.
 */
package com.lornelix.ndroid.ui.adapter.multimedia.podcast;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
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

public class PodcastViewHolder extends RecyclerView.ViewHolder {

    private TextView title;
    private TextView type;
    private TextView duration;
    private TextView post_date_from_now;
    private ImageView image;
    /**
     * Initialized from itemView, which super(itemView) has already set by the time field
     * initializers run.
     */
    private FrameLayout container = itemView.findViewById(R.id.fl_image);
    private LinearLayout header = itemView.findViewById(R.id.ll_header);

    private String url_image;
    private int color;

    public ProgressBar progressBar;

    public PodcastViewHolder(View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.tv_title);
        type = itemView.findViewById(R.id.tv_type);
        duration = itemView.findViewById(R.id.tv_duration);
        post_date_from_now = itemView.findViewById(R.id.tv_post_date_from_now);
        image = itemView.findViewById(R.id.iv_image);
        progressBar = itemView.findViewById(R.id.progressBar);
        // Hidden at construction; bindData leaves it as is.
        progressBar.setVisibility(View.GONE);
    }

    public void bindData(final Context context, final MultimediaItem model, Boolean isLandscape, Boolean isTablet) {

        // There are three sizing cases. Phone portrait calls setLayoutHeightWidth with 0.25.
        // Tablet landscape calls setLayoutHeight with 0.25. Phone landscape and tablet portrait
        // call setLayoutHeight with 0.2. For example, isTablet true with isLandscape false fails
        // both tests and lands on 0.2. Both Booleans are unboxed, so they must be non-null.
        if (!isTablet && !isLandscape) {
            ScreenSize.setLayoutHeightWidth(context, container, 0.25);
        } else {
            if (isLandscape && isTablet) {
                ScreenSize.setLayoutHeight(context, container, 0.25);
            } else {
                ScreenSize.setLayoutHeight(context, container, 0.2);
            }
        }

        // For a null item only the frame size changes; the texts, image and listener from the
        // previous bind stay.
        if (model != null) {

            color = ContextCompat.getColor(context, R.color.podcast);
            type.setText(Shortcut.upperFirstString(model.getType()));
            type.setTextColor(color);
            // Html.fromHtml renders any markup in the title. Padding and line spacing are reset
            // because a recycled view keeps earlier values.
            title.setText(Html.fromHtml(model.getTitle()));
            title.setPadding(0, 0, 0, 0);
            title.setLineSpacing(0, 1.0f);
            duration.setText(model.getDuration());

            // The medium cover path decides below whether the image frame is shown at all.
            url_image = model.getCover().getPathMedium();

            DifferenceDateFromNow differenceDateFromNow = new DifferenceDateFromNow();
            // Dates must match this pattern. On a parse failure the relative date is cleared.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // The string is read in the device's default time zone, because the pattern has no
                // zone. DateFormat.parse stops once the pattern is matched, so trailing text after
                // the seconds is ignored.
                Date date = format.parse(model.getPublishedDate());
                post_date_from_now.setText(differenceDateFromNow.printDifference(model.getPublishedDate(), date));
            } catch (ParseException e) {
                post_date_from_now.setText("");
                e.printStackTrace();
            }

            // Set visible on every bind; nothing in this class hides it.
            header.setVisibility(View.VISIBLE);

            // A null URL hides the whole frame instead of leaving an empty placeholder.
            if (url_image != null) {
                // Glide shows the small loading drawable as both placeholder and thumbnail until
                // the cover loads, and dontAnimate skips the transition.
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
            // Reset on each bind, so the captured context and model always belong to the item
            // currently shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PodcastDetailActivity.class);
                    // The item travels as its path under "path_url" and as a Gson JSON string
                    // under "data".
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
