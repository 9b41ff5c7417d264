/*
 * Fetches the signed-in user's purchase history and helps lay out the list that shows it.
 * newInstance stores the context and preferences in static fields, and getPurchaseHistory relies
 * on them being set. getPurchaseHistory builds the same auth map used by the other actions,
 * reports the load start, runs PurchaseHistoryImp and passes its result to the LoadPurchaseHistory
 * callback. commonSetupRV prepares a RecyclerView as a single-column grid.
 */
package com.lornelix.ndroid.action;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.model.purchase.PurchaseHistoryModel;
import com.lornelix.ndroid.presenter.purchase.PurchaseHistoryImp;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.util.Converter;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.util.GridOtherNewsItemDecoration;
import com.lornelix.ndroid.util.LoadPurchaseHistory;
import com.lornelix.ndroid.view.PurchaseHistoryView;

import java.util.HashMap;
import java.util.Map;

public class ActionPurchaseHistory {

    private static ActionPurchaseHistory mActionPurchaseHistory;
    private static Context mContext;
    private static UserPreferences mUserPreferences;

    /**
     * Reuses the one instance; every call overwrites the shared context and preferences used by
     * later requests.
     */
    public static ActionPurchaseHistory newInstance(Context context, UserPreferences userPreferences){
        if (mActionPurchaseHistory == null) mActionPurchaseHistory = new ActionPurchaseHistory();
        mContext = context.getApplicationContext();
        mUserPreferences = userPreferences;
        return mActionPurchaseHistory;
    }

    public void getPurchaseHistory(final LoadPurchaseHistory loadPurchaseHistory){
        String userId = String.valueOf(mUserPreferences.getUserId());
        String key = mUserPreferences.getUserKey();
        String timeStart = String.valueOf(mUserPreferences.getUserTimestart());
        // Token is the id, key and start time concatenated with a constant string, then sent as
        // its md5 hash.
        String token = userId + key + timeStart + "YOUR_CLIENT_API_SECRET";

        final Map<String, String> mapUser = new HashMap<>();
        mapUser.put("userid", userId);
        mapUser.put("key", key);
        mapUser.put("timestart", timeStart);
        mapUser.put("token", Encrypt.md5(token));
        // onLoad fires before the request is made, so the caller can show a loading state even if
        // the reply comes back at once.
        loadPurchaseHistory.onLoad();
        PurchaseHistoryImp purchaseHistoryImp = new PurchaseHistoryImp(mContext, new PurchaseHistoryView() {
            @Override
            public void onSuccess(PurchaseHistoryModel purchaseHistoryModel) {
                // Only the data part of the model reaches the caller, not the whole response.
                loadPurchaseHistory.loadSuccess(purchaseHistoryModel.getData());
            }

            @Override
            public void onError(String message) {
                loadPurchaseHistory.loadError(message);
            }
        });
        purchaseHistoryImp.getHistory(mapUser);
    }

    /**
     * Uses the application context stored by newInstance to turn the 5 dp spacing into pixels.
     */
    public void commonSetupRV(RecyclerView rv){

        rv.setHasFixedSize(true);
        // With a span count of 1, the grid manager lays items out as a vertical list, and the
        // decoration gets the same count so its spacing matches.
        int spanCount = 1;
        rv.addItemDecoration(new GridOtherNewsItemDecoration(spanCount, Converter.dpToPx(mContext, 5)));
        rv.setLayoutManager(new GridLayoutManager(mContext, spanCount));

    }
}
