/*
 * Binds one photo album as a standard list tile. It gives ScreenSize a 0.25 fraction for the image
 * area, half the big tile's 0.5, then shows the title, relative publish time, photo count and
 * first gallery image. A tap opens PhotoAlbumActivity with the album title and path.
 */
package com.lornelix.ndroid.ui.adapter.multimedia.photo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.multimedia.MultimediaItem;
import com.lornelix.ndroid.ui.activity.PhotoAlbumActivity;
import com.lornelix.ndroid.util.DifferenceDateFromNow;
import com.lornelix.ndroid.util.ScreenSize;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoNormalViewHolder extends RecyclerView.ViewHolder {

    public FrameLayout fl_image;
    public ImageView image;
    public TextView title;
    public TextView total;
    public TextView time_from_now;
    public ProgressBar progressBar;

    public PhotoNormalViewHolder(View itemView) {
        super(itemView);

        // declare widget
        this.fl_image = (FrameLayout) itemView.findViewById(R.id.fl_image);
        this.image = (ImageView) itemView.findViewById(R.id.iv_image);
        this.title = (TextView) itemView.findViewById(R.id.tv_title);
        this.total = (TextView) itemView.findViewById(R.id.tv_total);
        this.time_from_now = (TextView) itemView.findViewById(R.id.tv_date_from_now);
        this.progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);

        // Set once at creation; later binds leave the progress bar hidden.
        this.progressBar.setVisibility(View.GONE);

    }

    public void bindData(final Context context, final MultimediaItem model) {

        // set layout height
        ScreenSize.setLayoutHeight(context, fl_image, 0.25);

        title.setText(model.getTitle());

        DifferenceDateFromNow differenceDateFromNow = new DifferenceDateFromNow();
        // Default-locale parse. A failure is logged and clears the relative-time text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(model.getPublishedDate());
            // The relative text comes from printDifference, which is given both the original
            // string and its parsed Date.
            String completeRealTime = differenceDateFromNow.printDifference(model.getPublishedDate(), date);
            time_from_now.setText(completeRealTime);
        } catch (ParseException e) {
            time_from_now.setText("");
            e.printStackTrace();
        }


        // An album whose gallery holds 5 entries passes "5" to the number_of_photos string
        // resource.
        total.setText(context.getResources().getString(R.string.number_of_photos, String.valueOf(model.getGallery().size())));
        // get(0) needs a non-empty gallery, and only that first entry's medium path is shown.
        // loading_large fills the view until it loads, with no fade.
        Glide.with(context)
                .load(model.getGallery().get(0).getPathMedium())
                .apply(new RequestOptions().placeholder(R.drawable.loading_large).dontAnimate())
                .thumbnail(Glide.with(context).load(R.drawable.loading_large))
                .into(image);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title and path go to the album screen under title and path_url, the same
                // keys the big tile uses.
                context.startActivity(new Intent(context, PhotoAlbumActivity.class)
                        .putExtra("title", model.getTitle())
                        .putExtra("path_url", model.getPath()));
            }
        });
    }
}
