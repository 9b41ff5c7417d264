/*
 * Fetches a gift article list from GiftImp and passes its data part to a LoadGift listener; it
 * also gives a RecyclerView a one-column grid layout. newInstance stores the application context
 * and UserPreferences in static fields, and getData reads credentials from those preferences.
 */
package com.lornelix.ndroid.action;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.model.gift.GiftModel;
import com.lornelix.ndroid.presenter.gift.GiftImp;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.util.LoadGift;
import com.lornelix.ndroid.view.GiftView;

import java.util.HashMap;
import java.util.Map;

public class GiftAction {
    public static GiftAction mGiftAction;
    public static Context mContext;
    private static UserPreferences sUserPreferences;

    /**
     * The singleton is created once; context and preferences are overwritten on every call, so the
     * latest preferences are used for all later requests.
     */
    public static GiftAction newInstance(Context context, UserPreferences userPreferences) {
        if (mGiftAction == null) {
            mGiftAction = new GiftAction();
        }

        mContext = context.getApplicationContext();
        sUserPreferences = userPreferences;
        return mGiftAction;
    }


    /**
     * Headers follow the non-premium article request: user id, key, timestart and MD5 token only
     * when a non-empty key exists, then the app id, version code 257, OS name and OS release.
     * param is passed to getListGiftArticle unchanged.
     */
    public void getData(final LoadGift loadGift, String param){
        Map<String, String> header = new HashMap<>();
        if (sUserPreferences.getUserKey() != null) {
            if (!sUserPreferences.getUserKey().isEmpty()) {
                String userId = String.valueOf(sUserPreferences.getUserId());
                String userKey = sUserPreferences.getUserKey();
                String timeStart = String.valueOf(sUserPreferences.getUserTimestart());
                String preToken = userId+userKey+timeStart+"CLIENT_API_SALT_PLACEHOLDER";
                String token = Encrypt.md5(preToken);

                header.put("userid", userId);
                header.put("key", userKey);
                header.put("timestart", timeStart);
                header.put("token", token);
            }
        }
        header.put("x-tjpappid", "TJP_APP_ID_PLACEHOLDER");
        header.put("version-app-code", String.valueOf(257));
        header.put("os", "android");
        header.put("os-version", String.valueOf(android.os.Build.VERSION.RELEASE));

        new GiftImp(mContext,new GiftView() {

            @Override
            public void onSuccess(GiftModel item) {
                // Only the data part of GiftModel reaches the listener.
                loadGift.onSuccess(item.getData());
            }

            @Override
            public void onError(String message) {
                loadGift.onError(message);
            }
        }).getListGiftArticle(param,header);
    }

    /**
     * Sets only the layout manager, with no fixed size or item decoration.
     */
    public void commonSetupRV(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
    }

}
