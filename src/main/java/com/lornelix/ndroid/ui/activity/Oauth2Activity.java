package com.lornelix.ndroid.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.config.LinkedIn;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.Shortcut;

/**
 * Opens the OAuth 2.0 authorization page given as "intent_url" (LinkedIn sign-in). When the page
 * leads to LinkedIn.REDIRECT_URI, that URL goes back as "intent_data" with RESULT_OK.
 */
public class Oauth2Activity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_oauth2;
    }

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected boolean isToolbarHasBack() {
        return true;
    }

    @Override
    protected Toolbar setToolbar() {
        return mToolbar;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.oauth2_title);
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
        firebaseLogCurrentScreen("Oauth2 View", this);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(LinkedIn.REDIRECT_URI)) {
                    returnRedirect(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A redirect that does not pass through shouldOverrideUrlLoading is caught here.
                if (url.startsWith(LinkedIn.REDIRECT_URI)) {
                    view.stopLoading();
                    returnRedirect(url);
                    return;
                }
                super.onPageStarted(view, url, favicon);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("intent_url"));
    }

    /**
     * LinkedinAction reads the "code" query parameter of this URL.
     */
    private void returnRedirect(String url) {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("intent_data", url);
        setResult(RESULT_OK, intent);
        finish();
    }
}
