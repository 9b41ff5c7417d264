/*
 * Loads the signed-in user's bookmarks from BookmarkNewImp using credential parameters and sets up
 * a RecyclerView as a one-column grid with 5dp spacing. newInstance stores the application context
 * in a public static field. getBookmark builds a fresh UserPreferences from that field for each
 * value it reads.
 */
package com.lornelix.ndroid.action;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.model.bookmark.BookmarkModel;
import com.lornelix.ndroid.presenter.bookmark_new.BookmarkNewImp;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.util.Converter;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.util.GridOtherNewsItemDecoration;
import com.lornelix.ndroid.util.LoadBookmarkNew;
import com.lornelix.ndroid.view.BookmarkNewView;

import java.util.HashMap;
import java.util.Map;

public class BookmarkNewAction {
    public static BookmarkNewAction mBookmarkNewAction;

    public static Context mContext;

    public static BookmarkNewAction newInstance(Context context) {
        if (mBookmarkNewAction == null) {
            mBookmarkNewAction = new BookmarkNewAction();
        }

        mContext = context.getApplicationContext();
        return mBookmarkNewAction;
    }

    /**
     * When no key is stored, no request is made and the listener is never called, so a caller
     * waiting for onSuccess or onError gets nothing. An empty key still goes ahead.
     */
    public void getBookmark(final LoadBookmarkNew loadBookmarkNew) {

        if (UserPreferences.newInstance(this.mContext).getUserKey() != null) {
            String sUserId = String.valueOf(UserPreferences.newInstance(this.mContext).getUserId());
            String sUserKey = UserPreferences.newInstance(this.mContext).getUserKey();
            String timestampCurrent = String.valueOf(System.currentTimeMillis() / 1000);
            String timestamps = String.valueOf(UserPreferences.newInstance(this.mContext).getUserTimestart());
            // The token input has the same form as the article requests: id, key, the stored
            // timestart, and a fixed salt, concatenated and then MD5-hashed.
            String dataSource = sUserId+sUserKey+timestamps+"CLIENT_API_SALT_PLACEHOLDER";

            // The app id is placed in the same map as the credentials, which is passed to the
            // presenter as a whole.
            Map<String, String> params = new HashMap<>();
            params.put("userid", sUserId);
            params.put("key", sUserKey);
            params.put("x-tjpappid", "TJP_APP_ID_PLACEHOLDER");
            params.put("timestart", timestamps);
            params.put("token", Encrypt.md5(dataSource));

            new BookmarkNewImp(mContext,new BookmarkNewView() {

                @Override
                public void onSuccess(BookmarkModel items) {
                    // Only the data part of the BookmarkModel reaches the listener.
                    loadBookmarkNew.onSuccess(items.getData());
                }

                @Override
                public void onError(String message) {
                    loadBookmarkNew.onError(message);
                }
            }).getBookmark(params);
        }

    }

    /**
     * addItemDecoration appends rather than replaces, so calling this twice on one RecyclerView
     * applies the 5dp spacing twice. The 5dp is converted to pixels for the current screen
     * density.
     */
    public void commonSetupRV(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridOtherNewsItemDecoration(1, Converter.dpToPx(this.mContext, 5)));
        recyclerView.setLayoutManager(new GridLayoutManager(this.mContext, 1));
    }

}
