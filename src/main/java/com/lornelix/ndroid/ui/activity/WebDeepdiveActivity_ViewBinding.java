package com.lornelix.ndroid.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

/**
 * Binds the views of WebDeepdiveActivity by resource ID and wires iv_bookmark to bookmark().
 */
public class WebDeepdiveActivity_ViewBinding implements Unbinder {
    private WebDeepdiveActivity target;

    private View mIVBookmarkView;

    public WebDeepdiveActivity_ViewBinding(WebDeepdiveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WebDeepdiveActivity_ViewBinding(final WebDeepdiveActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_bookmark, "field 'mIVBookmark' and method 'bookmark'");
        target.mIVBookmark = Utils.castView(view, R.id.iv_bookmark, "field 'mIVBookmark'", ImageView.class);
        mIVBookmarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bookmark();
            }
        });
    }

    @Override
    public void unbind() {
        WebDeepdiveActivity target = this.target;
        // Unbind may run only once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mProgressBar = null;
        target.mWebView = null;
        target.mIVBookmark = null;

        mIVBookmarkView.setOnClickListener(null);
        mIVBookmarkView = null;
    }
}
