/*
 * Binds one e-post item to a row with its title and cover, sizes the cover container from
 * orientation and device class, and opens EpostDetailActivity with the item's path on tap. When
 * the post is not the user's own and a user key is stored, it builds the path a downloaded copy
 * would have and checks it on a background AsyncTask, whose result picks the download-status icon.
 * bindData must run on the main thread, since it touches views and starts the task there.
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

public class EpostViewHolder extends RecyclerView.ViewHolder {
    private TextView title;
    private ImageView image;
    private ImageView imgStatusDownload;
    private String url_image;
    private int color;
    /**
     * Field initializers run after super(view) has set itemView, so this lookup sees the inflated
     * row.
     */
    private RelativeLayout container = itemView.findViewById(R.id.fl_image);

    public EpostViewHolder(View view) {
        super(view);
        title = view.findViewById(R.id.tv_title);
        image = view.findViewById(R.id.iv_image);
        imgStatusDownload = view.findViewById(R.id.iv_status_download);
    }

    public void bindData(final Context context, final EpostItem model, final boolean isMyPost, final boolean isLandscape, final boolean isTablet) {
        double ratioWidth;
        double ratioHeight;
        // The (float) cast applies to the numerator before dividing, so 16/64 gives 0.25 instead
        // of integer 0, then widens to double.
        if (isLandscape && isTablet){
            ratioHeight = (float) 16/64;
            ratioWidth = (float) 32/64;
        } else if (!isLandscape && isTablet){
            ratioHeight = (float) 27/81;
            ratioWidth = (float) 10/27;
        } else {
            ratioHeight = (float) 20/41;
            ratioWidth = (float) 27/81;
        }
        // Runs before the null check on model, so the container is sized even for a null item.
        ScreenSize.setLayoutHeightWidthEPost(context, container, ratioHeight, ratioWidth);
        if (model != null) {
            color = ContextCompat.getColor(context, R.color.paper);
            // Errors while setting the title are printed and swallowed so the rest of the bind
            // still runs.
            try {
                title.setText(model.getTitleV2());
                title.setPadding(0, 0, 0, 0);
                title.setLineSpacing(0, 1f);
            } catch (Exception e) {
                e.printStackTrace();
            }
            url_image = model.getCover().getPathMedium();
            // Only the medium cover path is checked; null hides the container, and non-null shows
            // it again on a recycled row.
            if (url_image != null) {
                // loading_small serves both as placeholder and as a thumbnail request shown until
                // the cover arrives.
                Glide.with(context)
                        .load(url_image)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.loading_small)
                                .dontAnimate()
                        )
                        .thumbnail(Glide.with(context).load(R.drawable.loading_small))
                        .into(image);
                container.setVisibility(View.VISIBLE);
            } else {
                container.setVisibility(View.GONE);
            }

            itemView.setTag(model.getId());

            if (!isMyPost){
                UserPreferences userPreferences = UserPreferences.newInstance(context);

                // With no stored user key no check runs, and the status icon keeps the visibility
                // it already had.
                if (userPreferences.getUserKey() != null){
                    int userId = UserPreferences.newInstance(context).getUserId();
                    // The user's internal e-post directory under getFilesDir, a separator, then a
                    // name built from id and updated date, so a new updated date points to a
                    // different file.
                    String extDownloadPath =
                            PathConfig.generateInternalEpostFilePath(context.getFilesDir().getPath(), userId)
                                    + File.separator
                                    + PathConfig.generateEpostName(model.getId(), model.getUpdatedDate());
                    // An AsyncTask instance runs only once, so each bind makes a new one; its
                    // result arrives later on the main thread.
                    new AsyncCheckStatusDownload(context, imgStatusDownload).execute(extDownloadPath);
                    imgStatusDownload.setVisibility(View.VISIBLE);
                }
            } else {
                imgStatusDownload.setVisibility(View.GONE);
            }

            // The lambda captures this bind's model, and each rebind replaces the listener with
            // one for the current item.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(context, EpostDetailActivity.class);
                intent.putExtra("date_edition", model.getPath());
                context.startActivity(intent);
            });
        }
    }

    /**
     * Returns true only when the path names a regular file; otherwise it calls delete() on the
     * path and returns false, and an exception also yields false.
     */
    private boolean ePostIsDownloaded(Context context, String ePostPath) {
        try {
            File fileExternal = new File(ePostPath);

            boolean isFile = false;
            if(fileExternal.isFile()) {
                isFile = true;
            } else {
                fileExternal.delete();
            }

            return isFile;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Runs ePostIsDownloaded off the main thread, then sets imgStatusDownload from the result back
     * on the main thread.
     */
    class AsyncCheckStatusDownload extends AsyncTask<String, Void, Boolean> {
        private Context mContext;
        private ImageView mImageView;

        public AsyncCheckStatusDownload(Context context, ImageView imageView) {
            this.mContext = context;
            this.mImageView = image;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return ePostIsDownloaded(mContext, params[0]);
        }

        @Override
        protected void onPostExecute(Boolean isDownloaded) {
            // true shows ic_check_red; false shows ic_download_grey.
            if (isDownloaded){
                imgStatusDownload.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_check_red));
            } else {
                imgStatusDownload.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_download_grey));
            }
        }
    }
}
