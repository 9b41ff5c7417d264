/*
 * Shows the URL from the launching intent's "url" extra in a JavaScript-enabled WebView, and steps
 * back through the WebView's history before leaving the screen. The BaseActivity hooks supply the
 * layout, a theme read from user preferences, and zero, false or null toolbar values. The inner
 * LoadPage task does no background work. Its onPostExecute installs a richer client that drives
 * the progress bar, passes share and mailto links to other apps and reports SSL errors in a
 * dialog. It then loads the URL, adding a "codeid" header derived from the stored user id when one
 * exists.
 */
package com.lornelix.ndroid.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.util.Shortcut;

import java.util.HashMap;
import java.util.Map;

public class WebNewActivity extends BaseActivity {
    public static final String TAG = "WebActivity";

    @BindView(R.id.progressBar) ProgressBar progress;

    @BindView(R.id.webView) WebView webView;

    @Override protected int setLayoutResource() {
        return R.layout.activity_web;
    }

    @Override protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    /**
     * The toolbar hooks return zero, false or null, so this screen supplies no toolbar, colours,
     * title or back arrow of its own.
     */
    @Override protected int setToolbarColor() {
        return 0;
    }

    @Override protected int setTitleColor() {
        return 0;
    }

    @Override protected int setIconColor() {
        return 0;
    }

    @Override protected boolean isToolbarHasBack() {
        return false;
    }

    @Override protected Toolbar setToolbar() {
        return null;
    }

    @Override protected String setToolbarTitle() {
        return null;
    }

    @Override protected void onViewReady(Bundle savedInstanceState) {

        firebaseLogCurrentScreen("Web View", this);

        // The intent must carry extras with a "url" entry; with no extras getExtras() returns null
        // and this line throws.
        String mUrl = getIntent().getExtras().getString("url");

        // The plain client installed below never shows the bar, so it is hidden for the whole
        // load.
        progress.setVisibility(View.GONE);

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A default WebViewClient makes the WebView load tapped links itself instead of handing
        // them to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(mUrl);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history; only when there is nothing left does the activity
        // close.
        if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

    /**
     * Runs nothing off the main thread: all the work is in onPostExecute, which runs on the UI
     * thread where WebView calls must be made.
     */
    private class LoadPage extends AsyncTask<Uri, Void, Void> {
        private String url;

        LoadPage() {
            // The URL is read when the task is constructed, so the same intent precondition as in
            // onViewReady applies here.
            url = getIntent().getExtras().getString("url");
        }

        @Override protected Void doInBackground(Uri... voids) {
            return null;
        }

        @Override protected void onPostExecute(Void aVoid) {

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // The bar becomes visible at every page start and is hidden again in
                    // onPageFinished, so redirects show it again each time.
                    progress.setVisibility(View.VISIBLE);

                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(final WebView view, final String url) {
                    progress.setProgress(100);
                    progress.setVisibility(View.GONE);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.d(TAG, url);

                    // Share links are handed to external apps instead of loading in the WebView
                    if (url.contains("whatsapp://send?text=")) {
                        // Only the WhatsApp link checks that the app is installed first; the other
                        // share targets are passed to Shortcut.actionIntent unchecked.
                        if (!Shortcut.isPackageInstalled("com.whatsapp",
                                getPackageManager())) {
                            Shortcut.toastShort(getActivity(),
                                    "WhatsApp Messenger not installed on your phone.");
                        } else {
                            Shortcut.actionIntent(getActivity(), url);
                        }
                    } else if (url.contains("facebook.com/dialog/share?")) {
                        Shortcut.actionIntent(getActivity(), url);
                    } else if (url.contains("twitter.com/share?")) {
                        Shortcut.actionIntent(getActivity(), url);
                    } else if (url.contains("linkedin.com/shareArticle?")) {
                        Shortcut.actionIntent(getActivity(), url);
                    } else if (url.contains("mailto:")) {
                        Shortcut.actionIntent(getActivity(), url);
                    }
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler,
                        SslError error) {

                    // WebViewClient's default handling cancels the load, so the dialog only
                    // informs the user and offers just a Cancel button.
                    super.onReceivedSslError(view, handler, error);

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    // Set dialog message
                    builder.setMessage(R.string.notification_error_ssl_cert_invalid);

                    // Set up the button
                    builder.setNegativeButton(getString(R.string.button_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    final AlertDialog dialog = builder.create();

                    // Show dialog
                    if (!isFinishing()) {
                        dialog.show();
                    }

                    // Log error
                    Log.e(TAG, "onReceivedSslError()");
                    // Despite the labels, these two lines log the error's certificate and its URL.
                    Log.e(TAG, "Status Code: " + error.getCertificate());
                    Log.e(TAG, "Encoding: " + error.getUrl());
                }
            });

            boolean isLoaded = false;
            String codeid = null;
            String userId = null;

            try {

                // A null or zero user id leaves codeid null. For an id of 42, userId becomes "42"
                // and codeid is the MD5 of that string.
                if (getUserPreferences().getUser().getUserId() != null) {
                    if (getUserPreferences().getUser().getUserId() != 0) {
                        userId = "" + getUserPreferences().getUser().getUserId();
                        codeid = Encrypt.md5(userId);
                        Log.d(TAG, "user_id:" + userId + " | codeid: " + codeid);
                    }
                }
            } catch (Exception e) {
                // Any exception here, such as getUser() returning null, leaves codeid null, so the
                // page still loads, just without the header.
                e.printStackTrace();
            }

            if (codeid != null) {
                isLoaded = true;
            }

            // isLoaded is true exactly when codeid was computed, so the header map always holds a
            // non-null value.
            if (isLoaded == true) {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("codeid", codeid);
                webView.loadUrl(url, extraHeaders);
            } else {
                webView.loadUrl(url);
            }
        }
    }
}
