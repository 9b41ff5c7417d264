package com.lornelix.ndroid.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.multimedia.MultimediaGallery;
import com.lornelix.ndroid.model.multimedia.MultimediaItem;
import com.lornelix.ndroid.model.multimedia.MultimediaModel;
import com.lornelix.ndroid.presenter.multimedia.MultimediaImp;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.view.MultimediaView;

import java.util.HashMap;
import java.util.Map;

/**
 * One photo album: the "title" extra until the album, loaded by path ("path_url"), arrives with
 * its title, summary and every gallery photo with its caption, one under the other.
 */
public class PhotoAlbumActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTVTitle;
    @BindView(R.id.tv_summary)
    TextView mTVSummary;
    @BindView(R.id.ll_photos)
    LinearLayout mLLPhotos;

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_photo_album;
    }

    @Override
    protected Toolbar setToolbar() {
        return mToolbar;
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.multimedia_detail_photos);
    }

    @Override
    protected boolean isToolbarHasBack() {
        return true;
    }

    @Override
    protected int setToolbarColor() {
        return Shortcut.getAttributeColor(this, R.attr.colorPrimary);
    }

    @Override
    protected int setIconColor() {
        return ContextCompat.getColor(this, android.R.color.white);
    }

    @Override
    protected int setTitleColor() {
        return Shortcut.getAttributeColor(this, R.attr.textPrimaryLight);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        firebaseLogCurrentScreen("Photo Album View", this);

        mTVTitle.setText(getIntent().getStringExtra("title"));

        Map<String, String> headers = new HashMap<>();
        headers.put("x-tjpappid", "YOUR_APP_ID");
        headers.put("version-app-code", String.valueOf(257));
        headers.put("os", "android");
        headers.put("os-version", String.valueOf(Build.VERSION.RELEASE));

        new MultimediaImp(this, new MultimediaView() {
            @Override
            public void onSuccess(MultimediaModel multimediaModel) {
                if (multimediaModel.getData() != null && !multimediaModel.getData().isEmpty()) {
                    showAlbum(multimediaModel.getData().get(0));
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(PhotoAlbumActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }).getPhotoDetail(getIntent().getStringExtra("path_url"), headers);
    }

    private void showAlbum(MultimediaItem item) {
        mTVTitle.setText(item.getTitle());
        mTVSummary.setText(item.getSummary());

        mLLPhotos.removeAllViews();
        if (item.getGallery() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (MultimediaGallery photo : item.getGallery()) {
            View view = inflater.inflate(R.layout.item_photo_album, mLLPhotos, false);
            ((TextView) view.findViewById(R.id.tv_photo_caption)).setText(photo.getTitle());
            Glide.with(this)
                    .load(photo.getPathMedium())
                    .apply(new RequestOptions().placeholder(R.drawable.loading_large).dontAnimate())
                    .into((ImageView) view.findViewById(R.id.iv_photo));
            mLLPhotos.addView(view);
        }
    }
}
