package com.lornelix.ndroid.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.multimedia.MultimediaItem;
import com.lornelix.ndroid.model.multimedia.MultimediaModel;
import com.lornelix.ndroid.presenter.multimedia.MultimediaImp;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.view.MultimediaView;

import java.util.HashMap;
import java.util.Map;

/**
 * One multimedia item (a podcast or a video): image, title, date and summary, shown from the
 * "data" extra when there is one and refreshed by path ("path_url"). The media opens as a link in
 * WebNewActivity; no player. Subclasses name the kind.
 */
public abstract class MultimediaDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_image)
    ImageView mIvImage;
    @BindView(R.id.tv_title)
    TextView mTVTitle;
    @BindView(R.id.tv_date)
    TextView mTVDate;
    @BindView(R.id.tv_summary)
    TextView mTVSummary;
    @BindView(R.id.tv_media_link)
    TextView mTVMediaLink;

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_multimedia_detail;
    }

    @Override
    protected Toolbar setToolbar() {
        return mToolbar;
    }

    @Override
    protected String setToolbarTitle() {
        return getString(setTitleRes());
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
        firebaseLogCurrentScreen(setScreenName(), this);

        final String path = getIntent().getStringExtra("path_url");
        mTVMediaLink.setText(getString(setLinkLabelRes()));
        mTVMediaLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MultimediaDetailActivity.this, WebNewActivity.class)
                        .putExtra("url", mediaUrl(path)));
            }
        });

        if (getIntent().getStringExtra("data") != null) {
            showItem(new Gson().fromJson(getIntent().getStringExtra("data"), MultimediaItem.class));
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("x-tjpappid", "YOUR_APP_ID");
        headers.put("version-app-code", String.valueOf(257));
        headers.put("os", "android");
        headers.put("os-version", String.valueOf(Build.VERSION.RELEASE));

        getDetail(new MultimediaImp(this, new MultimediaView() {
            @Override
            public void onSuccess(MultimediaModel multimediaModel) {
                if (multimediaModel.getData() != null && !multimediaModel.getData().isEmpty()) {
                    showItem(multimediaModel.getData().get(0));
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(MultimediaDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }), path, headers);
    }

    protected abstract int setTitleRes();

    protected abstract String setScreenName();

    protected abstract int setLinkLabelRes();

    protected abstract String mediaUrl(String path);

    protected abstract void getDetail(MultimediaImp multimediaImp, String path, Map<String, String> headers);

    /** The date line under the title. */
    protected String dateLine(MultimediaItem item) {
        return Shortcut.convertDate(item.getPublishedDate(), "yyyy-MM-dd HH:mm:ss", "MMM dd, yyyy");
    }

    private void showItem(MultimediaItem item) {
        mTVTitle.setText(item.getTitle());
        mTVSummary.setText(item.getSummary());
        mTVDate.setText(dateLine(item));
        if (item.getCover() != null) {
            Glide.with(this)
                    .load(item.getCover().getPathMedium())
                    .apply(new RequestOptions().placeholder(R.drawable.loading_large).dontAnimate())
                    .into(mIvImage);
        }
    }
}
