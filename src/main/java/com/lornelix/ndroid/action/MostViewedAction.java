/*
 * Builds the request field map for the most-viewed lists, hands it to MostViewedImp, and passes
 * the model's data or the error text back to a LoadMostViewed callback. Both fetch methods fill
 * the map the same way and differ only in which MostViewedImp method they call. The context and
 * UserPreferences sit in static fields set by newInstance, which must run first. A null
 * UserPreferences there makes both fetches throw when they read the user key.
 */
package com.lornelix.ndroid.action;

import android.content.Context;
import android.os.Build;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.model.most_viewed.MostViewedModel;
import com.lornelix.ndroid.presenter.most_viewed.MostViewedImp;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.util.LoadMostViewed;
import com.lornelix.ndroid.view.MostViewedView;

import java.util.HashMap;
import java.util.Map;

public class MostViewedAction {

    private static Context mContext;
    private static UserPreferences sUserPreferences;

    private static MostViewedAction sMostViewedAction;

    /**
     * Lazily creates the shared instance and reuses it afterwards; the context and preferences are
     * overwritten on each call, so the latest caller's values serve all later fetches.
     */
    public static MostViewedAction newInstance(Context context, UserPreferences userPreferences) {
        if (sMostViewedAction == null) {
            sMostViewedAction = new MostViewedAction();
        }

        mContext = context.getApplicationContext();
        sUserPreferences = userPreferences;

        return sMostViewedAction;
    }

    public void getMostViewed(final LoadMostViewed loadMostViewed) {
        loadMostViewed.onLoad();

        Map<String, String> data = new HashMap<>();

        // Check Header Token
        if (sUserPreferences.getUserKey() != null && !sUserPreferences.getUserKey().isEmpty()) {
            String userId = String.valueOf(sUserPreferences.getUserId());
            String userKey = sUserPreferences.getUserKey();
            String timeStart = String.valueOf(sUserPreferences.getUserTimestart());
            // The token is the MD5 of id, key, start time and the salt string joined with no
            // separator: for id 42, key abc and start 1000, the hashed input begins 42abc1000 and
            // is followed by the salt.
            String raw = userId + userKey + timeStart + "YOUR_API_SALT";

            data.put("userid", userId);
            data.put("key", userKey);
            data.put("timestart", timeStart);
            data.put("token", Encrypt.md5(raw));
        }

        // These four entries are set for every request, whether or not the user fields were added
        // above.
        data.put("x-tjpappid", "YOUR_APP_ID");
        data.put("version-app-code", String.valueOf(257));
        data.put("os", "android");
        data.put("os-version", String.valueOf(Build.VERSION.RELEASE));

        MostViewedImp mostViewedImp = new MostViewedImp(mContext, new MostViewedView() {
            @Override
            public void onSuccess(MostViewedModel mostViewedModel) {
                loadMostViewed.loadSuccess(mostViewedModel.getData());
            }

            @Override
            public void onError(String string) {
                loadMostViewed.loadError(string);
            }
        });

        mostViewedImp.getMostViewed(data);
    }

    public void getMostViewedWeekender(final LoadMostViewed loadMostViewed) {
        loadMostViewed.onLoad();

        Map<String, String> data = new HashMap<>();

        // Check Header Token
        if (sUserPreferences.getUserKey() != null && !sUserPreferences.getUserKey().isEmpty()) {
            String userId = String.valueOf(sUserPreferences.getUserId());
            String userKey = sUserPreferences.getUserKey();
            String timeStart = String.valueOf(sUserPreferences.getUserTimestart());
            String raw = userId + userKey + timeStart + "YOUR_API_SALT";

            data.put("userid", userId);
            data.put("key", userKey);
            data.put("timestart", timeStart);
            data.put("token", Encrypt.md5(raw));
        }

        data.put("x-tjpappid", "YOUR_APP_ID");
        data.put("version-app-code", String.valueOf(257));
        data.put("os", "android");
        data.put("os-version", String.valueOf(Build.VERSION.RELEASE));

        MostViewedImp mostViewedImp = new MostViewedImp(mContext, new MostViewedView() {
            @Override
            public void onSuccess(MostViewedModel mostViewedModel) {
                loadMostViewed.loadSuccess(mostViewedModel.getData());
            }

            @Override
            public void onError(String string) {
                loadMostViewed.loadError(string);
            }
        });

        mostViewedImp.getMostViewedWeekender(data);
    }

    public void commonSetupRV(RecyclerView recyclerView) {
        // setHasFixedSize declares that adapter changes do not alter the RecyclerView's own size;
        // items are laid out in a vertical list that is not reversed.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
    }

}
