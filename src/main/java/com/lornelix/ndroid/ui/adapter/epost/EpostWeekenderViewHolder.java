/*
 * Binds one edition cover tile in a RecyclerView. bindData sizes the cover area from device type
 * and orientation, fills the title and cover image, and sets a click that opens
 * EpostDetailActivity. When the list is not the user's own editions and a user key is stored, it
 * builds the expected local file path for the edition and runs AsyncCheckStatusDownload. That task
 * calls ePostIsDownloaded in the background and, back on the main thread, picks the check or
 * download icon. The color and url_image fields are overwritten on each bind.
 */
package com.lornelix.ndroid.ui.adapter.epost;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.config.PathConfig;
import com.lornelix.ndroid.model.epost.EpostItem;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.ui.activity.EpostDetailActivity;
import com.lornelix.ndroid.util.ScreenSize;

import java.io.File;

public class EpostWeekenderViewHolder extends RecyclerView.ViewHolder {

    private RelativeLayout container;
    private TextView title;
    private ImageView image;
    private ImageView imgStatusDownload;

    private int color;
    private String url_image;


    public EpostWeekenderViewHolder(View itemView) {
        super(itemView);

        this.container = (RelativeLayout) itemView.findViewById(R.id.fl_image);

        this.title = (TextView) itemView.findViewById(R.id.tv_title);
        this.image = (ImageView) itemView.findViewById(R.id.iv_image);
        this.imgStatusDownload = (ImageView) itemView.findViewById(R.id.iv_status_download);



    }

    /**
     * Call this on the main thread: it touches views and starts an AsyncTask, whose execute must
     * run on the UI thread.
     */
    public void bindData(final Context context, final EpostItem model, boolean isMyEpost, boolean isLandscape, boolean isTablet){

        double image_ratio_height;
        double image_ratio_width;

        // cover size as a fraction of the screen, depending on device and orientation
        if (isLandscape && isTablet){
            image_ratio_height = 0.25;
            image_ratio_width = 0.5;
        }else if( !isLandscape && isTablet){
            image_ratio_height = 0.3333333432674408;
            image_ratio_width = 0.37037035822868347;
        }else{
            image_ratio_height = 0.4878048896789551;
            image_ratio_width = 0.3333333432674408;
        }
        // Sizing runs before the null check, so the container is resized even when model is null
        // and nothing else is bound.
        ScreenSize.setLayoutHeightWidthEPost(context, container, image_ratio_height, image_ratio_width);

        if (model != null) {

            // resolve paper color
            color = ContextCompat.getColor(context, R.color.paper);

            // bind title
            try {
                title.setText(model.getTitleV2());
                title.setPadding(0, 0, 0, 0);
                title.setLineSpacing(0.0f, 1.0f);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // bind image
            url_image = model.getCover().getPathMedium();
            // With no medium cover path, the cover container is hidden instead of showing a
            // placeholder.
            if (url_image != null) {
                // loading_small serves both as the placeholder and as the thumbnail request, and
                // dontAnimate stops a fade, so the placeholder switches straight to the cover.
                Glide.with(context)
                        .load(url_image)
                        .apply(new RequestOptions().placeholder(R.drawable.loading_small).dontAnimate())
                        .thumbnail(Glide.with(context).load(R.drawable.loading_small))
                        .into(image);
                container.setVisibility(View.VISIBLE);
            }else{
                container.setVisibility(View.GONE);
            }

            // tag item with its id
            itemView.setTag(model.getId());

            // detect is this epost already downloaded or not
            if (!isMyEpost){
                // The status is checked only when a user key is stored; without one, the
                // indicator's visibility is left as an earlier bind set it.
                if (UserPreferences.newInstance(context).getUserKey() != null){

                    int userId = UserPreferences.newInstance(context).getUserId();
                    // Joins the per-user internal edition folder with a file name that PathConfig
                    // builds from the edition id and its updated date.
                    String epost_path = PathConfig.generateInternalEpostFilePath(context.getFilesDir().getPath(), userId) + File.separator +
                            PathConfig.generateEpostName(model.getId(), model.getUpdatedDate());
                    // The file check runs off the main thread and sets the icon later in
                    // onPostExecute, while the indicator is made visible at once below.
                    new AsyncCheckStatusDownload(context, imgStatusDownload).execute(epost_path);
                    imgStatusDownload.setVisibility(View.VISIBLE);
                }
            }else{
                imgStatusDownload.setVisibility(View.GONE);
            }


            // open the edition on item click
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EpostDetailActivity.class);

                    // set extras
                    intent.putExtra("date_edition", model.getPath());

                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Returns true only when the path names an existing regular file. Otherwise delete is tried on
     * the path, which removes an empty directory and does nothing for a missing path, and false is
     * returned. Any exception is logged and counts as not downloaded.
     */
    private boolean ePostIsDownloaded(Context contex, String pathEPost){

        try {
            File file = new File(pathEPost);
            if (file.isFile()) {
                return true;
            } else {
                file.delete();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Runs ePostIsDownloaded on a background thread for the single path given to execute, then
     * sets the outer holder's status icon from the result.
     */
    class AsyncCheckStatusDownload extends AsyncTask<String, Void, Boolean> {

        private ImageView mImageView;
        private Context mContext;


        public AsyncCheckStatusDownload(Context context, ImageView mImageView) {
            this.mContext = context;
            this.mImageView = image;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // Only the first argument is read; bindData always passes exactly one path.
            return ePostIsDownloaded(mContext, strings[0]);
        }

        @Override
        protected void onPostExecute(Boolean bool){
            // True shows the red check and false the grey download icon. The value is never null
            // because ePostIsDownloaded returns a primitive that is autoboxed.
            if (bool){
                imgStatusDownload.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_check_red));
            }else{
                imgStatusDownload.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_download_grey));
            }
        }
    }
}
