package com.lornelix.ndroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.bookmark.ChangeBookmarkModel;
import com.lornelix.ndroid.presenter.bookmark_new.ChangeBookmarkImp;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.CustomProgressDialog;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.view.ChangeBookmarkView;

import java.util.Map;

/**
 * Longform ("Deep Dive") article shown as its web page. Callers pass "url", "title", "path" and
 * "is_bookmarked"; the toolbar icon bookmarks the article by its path.
 */
public class WebDeepdiveActivity extends BaseActivity {
    public static final String TAG = "WebDeepdiveActivity";

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.progressBar) ProgressBar mProgressBar;
    @BindView(R.id.webView) WebView mWebView;
    @BindView(R.id.iv_bookmark) ImageView mIVBookmark;

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_web_deepdive;
    }

    @Override
    protected Toolbar setToolbar() {
        return mToolbar;
    }

    @Override
    protected String setToolbarTitle() {
        String title = getIntent().getStringExtra("title");
        return title == null ? "" : Html.fromHtml(title).toString();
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
        return Shortcut.getAttributeColor(this, R.attr.iconBack);
    }

    @Override
    protected int setTitleColor() {
        return Shortcut.getAttributeColor(this, R.attr.textPrimaryLight);
    }

    @Override
    protected void onViewReady(Bundle instance) {
        firebaseLogCurrentScreen("Deep Dive View", this);

        setBookmarkIcon(getIntent().getBooleanExtra("is_bookmarked", false));

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Signed out, the tap opens SignInActivity. Signed in, the icon follows the state the server
     * returns.
     */
    @OnClick(R.id.iv_bookmark)
    void bookmark() {
        if (getUserPreferences().getUserKey() == null) {
            startActivity(new Intent(this, SignInActivity.class));
            return;
        }
        Map<String, String> headers = Shortcut.getSignedHeaders(getUserPreferences());

        CustomProgressDialog.showDialog(this);
        new ChangeBookmarkImp(this, new ChangeBookmarkView() {
            @Override
            public void onSuccess(ChangeBookmarkModel changeBookmarkModel) {
                CustomProgressDialog.stopDialog();
                setBookmarkIcon(Boolean.TRUE.equals(changeBookmarkModel.getData().getIsBookmarked()));
            }

            @Override
            public void onError(String message) {
                CustomProgressDialog.stopDialog();
                Toast.makeText(WebDeepdiveActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }).changeBookmark(getIntent().getStringExtra("path"), headers);
    }

    private void setBookmarkIcon(boolean isBookmarked) {
        mIVBookmark.setImageResource(isBookmarked ? R.drawable.ic_bookmark_full_white : R.drawable.ic_bookmark_border_white);
    }
}
