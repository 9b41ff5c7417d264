/*
 * Loads newsletter data either for the signed-in user or without user fields, choosing the route
 * by whether a user key is stored, and passes the result to a LoadNewsletter callback. It also
 * sets up a single-column grid for the list. The context and the instance are public static fields
 * assigned by newInstance, which has to run before either method.
 */
package com.lornelix.ndroid.action;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.model.newsletter.NewsletterModel;
import com.lornelix.ndroid.presenter.newsletter.NewsletterImp;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.util.Converter;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.util.GridOtherNewsItemDecoration;
import com.lornelix.ndroid.util.LoadNewsletter;
import com.lornelix.ndroid.view.NewsletterView;

import java.util.HashMap;
import java.util.Map;

public class NewsletterAction {

    public static Context mContext;
    public static NewsletterAction mNewsletterAction;

    public static NewsletterAction newInstance(Context context) {
        if (mNewsletterAction == null) {
            mNewsletterAction = new NewsletterAction();
        }

        mContext = context.getApplicationContext();

        return mNewsletterAction;
    }

    public void getData(final LoadNewsletter loadNewsletter) {

        // Only null is tested here, so an empty stored key still takes the per-user route; with no
        // key, the plain getNewsletter call is made with no request fields.
        if (UserPreferences.newInstance(mContext).getUserKey() != null) {

            String id = String.valueOf(UserPreferences.newInstance(mContext).getUserId());
            String key = UserPreferences.newInstance(mContext).getUserKey();
            String number = String.valueOf(System.currentTimeMillis() / 1000);
            String timeStart = String.valueOf(UserPreferences.newInstance(mContext).getUserTimestart());

            // The token input is id, key, start time and the salt joined with no separator, hashed
            // by Encrypt.md5; MostViewedAction uses the same rule.
            String raw = id + key + timeStart + "YOUR_API_SALT";
            String token = Encrypt.md5(raw);

            // This map carries only the user fields and the app id; unlike the most-viewed
            // requests, it has no OS or app-version entries.
            Map<String, String> data = new HashMap<>();
            data.put("userid", id);
            data.put("key", key);
            data.put("x-tjpappid", "YOUR_APP_ID");
            data.put("timestart", timeStart);
            data.put("token", token);

            NewsletterImp newsletterImp = new NewsletterImp(mContext, new NewsletterView() {
                @Override
                public void onSuccess(NewsletterModel items) {
                    loadNewsletter.onSuccess(items.getData());
                }

                @Override
                public void onError(String string) {
                    loadNewsletter.onError(string);
                }
            });
            newsletterImp.getNewsletterbyUser(data);
        } else {
            NewsletterImp newsletterImp = new NewsletterImp(mContext, new NewsletterView() {
                @Override
                public void onSuccess(NewsletterModel items) {
                    loadNewsletter.onSuccess(items.getData());
                }

                @Override
                public void onError(String string) {
                    loadNewsletter.onError(string);
                }
            });
            newsletterImp.getNewsletter();
        }
    }

    public void commonSetupRV(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        // Each call adds another decoration, so calling this twice on one RecyclerView stacks
        // them. The decoration gets 1 column and 5dp converted to pixels for the current density.
        recyclerView
                .addItemDecoration(
                        new GridOtherNewsItemDecoration(1, Converter.dpToPx(mContext, 5))
                );
        recyclerView.setLayoutManager(
                new GridLayoutManager(mContext, 1));
    }

}
