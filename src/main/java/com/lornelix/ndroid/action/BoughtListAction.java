/*
 * Loads the user's list of bought items from BoughtListImp with credential parameters and sets up
 * a RecyclerView as a one-column grid. newInstance stores the application context in a public
 * static field. getData builds a fresh UserPreferences from it for each value it reads.
 */
package com.lornelix.ndroid.action;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.model.transaction_article.BoughtListModel;
import com.lornelix.ndroid.presenter.transaction_article.BoughtListImp;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.util.Converter;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.util.GridSpacingEPostDecoration;
import com.lornelix.ndroid.util.LoadBoughtList;
import com.lornelix.ndroid.view.BoughtListView;

import java.util.HashMap;
import java.util.Map;

public class BoughtListAction {
    public static BoughtListAction mBoughtListAction;

    public static Context mContext;

    public static BoughtListAction newInstance(Context context) {
        if (mBoughtListAction == null) {
            mBoughtListAction = new BoughtListAction();
        }

        mContext = context.getApplicationContext();
        return mBoughtListAction;
    }

    /**
     * Does nothing when no key is stored: no request is made and no listener method runs. An empty
     * key is still sent.
     */
    public void getData(final LoadBoughtList loadBoughtList) {

        if (UserPreferences.newInstance(this.mContext).getUserKey() != null) {
            String sUserId = String.valueOf(UserPreferences.newInstance(this.mContext).getUserId());
            String sUserKey = UserPreferences.newInstance(this.mContext).getUserKey();
            String timestampCurrent = String.valueOf(System.currentTimeMillis() / 1000);
            String timestamps = String.valueOf(UserPreferences.newInstance(this.mContext).getUserTimestart());
            // The MD5 input is id, key, stored timestart and a fixed salt, in that order with no
            // separators. For example, id 7, key k and timestart 99 give 7k99 followed by the
            // salt.
            String dataSource = sUserId+sUserKey+timestamps+"CLIENT_API_SALT_PLACEHOLDER";

            // Credentials and the app id travel together in one map handed to getBoughtList.
            Map<String, String> params = new HashMap<>();
            params.put("userid", sUserId);
            params.put("key", sUserKey);
            params.put("x-tjpappid", "TJP_APP_ID_PLACEHOLDER");
            params.put("timestart", timestamps);
            params.put("token", Encrypt.md5(dataSource));

            new BoughtListImp(mContext,new BoughtListView() {

                @Override
                public void onSuccess(BoughtListModel items) {
                    // The listener receives only the data part of BoughtListModel.
                    loadBoughtList.onSuccess(items.getData());
                }

                @Override
                public void onError(String message) {
                    loadBoughtList.onError(message);
                }
            }).getBoughtList(params);
        }

    }

    /**
     * The decoration gets 5dp converted to pixels for both of its spacing values. Repeated calls
     * stack another decoration, because addItemDecoration appends.
     */
    public void commonSetupRV(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridSpacingEPostDecoration(1, Converter.dpToPx(this.mContext, 5), Converter.dpToPx(this.mContext, 5)));
        recyclerView.setLayoutManager(new GridLayoutManager(this.mContext, 1));
    }

}
