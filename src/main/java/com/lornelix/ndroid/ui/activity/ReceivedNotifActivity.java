package com.lornelix.ndroid.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.article.ArticleItem;
import com.lornelix.ndroid.model.notif.ContentNotif;
import com.lornelix.ndroid.presenter.deeplink.DeeplinkImp;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.util.SetupChannelColor;
import com.lornelix.ndroid.view.DeeplinkView;

import java.util.HashMap;
import java.util.Map;

/**
 * Target of a tapped notification (extra "CONTENT_NOFIF"). An e-post link ("epost/…" or
 * "epost/weekender/…") opens that edition; any other link is resolved through DeeplinkImp and
 * opens the article; a notification without a link shows its text. This screen then finishes.
 */
public class ReceivedNotifActivity extends BaseActivity {
    private static final String EPOST_WEEKENDER = "epost/weekender/";
    private static final String EPOST = "epost/";

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_received_notif;
    }

    @Override
    protected Toolbar setToolbar() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return null;
    }

    @Override
    protected boolean isToolbarHasBack() {
        return false;
    }

    @Override
    protected int setToolbarColor() {
        return 0;
    }

    @Override
    protected int setIconColor() {
        return 0;
    }

    @Override
    protected int setTitleColor() {
        return 0;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        firebaseLogCurrentScreen("Received Notif View", this);

        ContentNotif contentNotif = (ContentNotif) getIntent().getSerializableExtra("CONTENT_NOFIF");
        if (contentNotif == null) {
            openMain();
            return;
        }

        String url = contentNotif.getUrl();
        if (url == null || url.isEmpty()) {
            startActivity(new Intent(this, DetailNotificationActivity.class)
                    .putExtra("CONTENT_NOFIF", contentNotif));
            finish();
        } else if (url.startsWith(EPOST_WEEKENDER)) {
            openEpost(url.substring(EPOST_WEEKENDER.length()));
        } else if (url.startsWith(EPOST)) {
            openEpost(url.substring(EPOST.length()));
        } else {
            openArticle(url);
        }
    }

    /**
     * The edition path goes in "date_edition", as the e-post lists send it.
     */
    private void openEpost(String editionPath) {
        startActivity(new Intent(this, EpostDetailActivity.class).putExtra("date_edition", editionPath));
        finish();
    }

    /**
     * Resolves the link to its article, then opens it with the extras the article lists send. An
     * error returns to MainActivity with a toast.
     */
    private void openArticle(String url) {
        Map<String, String> headers = new HashMap<>();
        // User headers only for a stored, non-empty key, as in the article lists.
        if (getUserPreferences().getUserKey() != null && !getUserPreferences().getUserKey().isEmpty()) {
            String userId = String.valueOf(getUserPreferences().getUserId());
            String userKey = getUserPreferences().getUserKey();
            String userTimestart = String.valueOf(getUserPreferences().getUserTimestart());
            headers.put("userid", userId);
            headers.put("key", userKey);
            headers.put("timestart", userTimestart);
            headers.put("token", Encrypt.md5(userId + userKey + userTimestart + "YOUR_API_SECRET"));
        }
        headers.put("x-tjpappid", "YOUR_APP_ID");
        headers.put("version-app-code", String.valueOf(257));
        headers.put("os", "android");
        headers.put("os-version", String.valueOf(Build.VERSION.RELEASE));

        new DeeplinkImp(this, new DeeplinkView() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                if (jsonObject.getAsJsonArray("data").size() == 0) {
                    onError(getString(R.string.request_failed));
                    return;
                }
                ArticleItem articleItem = new Gson().fromJson(
                        jsonObject.getAsJsonArray("data").get(0), ArticleItem.class);

                Intent intent = new Intent(ReceivedNotifActivity.this, ArticleDetailActivity.class);
                String channel = articleItem.getNewsChannel() != null && articleItem.getNewsChannel().getName() != null
                        ? articleItem.getNewsChannel().getName()
                        : getString(R.string.the_latest);
                intent.putExtra("color", SetupChannelColor.getChannelColor(ReceivedNotifActivity.this, channel));
                intent.putExtra("channel", channel);
                intent.putExtra("path", articleItem.getPath());
                intent.putExtra("is_longform", articleItem.getPath().startsWith("longform"));
                intent.putExtra("data", new Gson().toJson(articleItem));
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String message) {
                Toast.makeText(ReceivedNotifActivity.this, message, Toast.LENGTH_SHORT).show();
                openMain();
            }
        }).getData(url, headers);
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
