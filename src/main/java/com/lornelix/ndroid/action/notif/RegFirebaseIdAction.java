/*
 * Registers the device's messaging token for the stored user by building header and query maps and
 * handing them to RegFirebaseIdImp, whose success and error callbacks are forwarded to a
 * PostFirebaseId listener. newInstance must run before postFirebaseId, because the shared instance
 * reads the context and UserPreferences that the latest newInstance call stored in static fields.
 */
package com.lornelix.ndroid.action.notif;

import android.content.Context;

import com.lornelix.ndroid.model.user.sign_up_firebaseid.SignUpFirebaseIdModel;
import com.lornelix.ndroid.presenter.reg_notif.RegFirebaseIdImp;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.util.PostFirebaseId;
import com.lornelix.ndroid.view.RegFirebaseIdView;

import java.util.HashMap;
import java.util.Map;

public class RegFirebaseIdAction {

    private static final String TAG = RegFirebaseIdAction.class.getSimpleName();
    private static RegFirebaseIdAction mRegFirebaseIdAction;
    private static UserPreferences mUserPreferences;
    private static Context mContext;

    public static RegFirebaseIdAction newInstance(Context context, UserPreferences userPreferences) {
        if (mRegFirebaseIdAction == null) {
            mRegFirebaseIdAction = new RegFirebaseIdAction();
        }
        mContext = context;
        mUserPreferences = userPreferences;
        return mRegFirebaseIdAction;
    }

    public void postFirebaseId(String firebaseToken, final PostFirebaseId postFirebaseId) {
        // onLoad fires before the user id is read or the request is built, so it runs even if
        // later steps throw.
        postFirebaseId.onLoad();

        String userId = String.valueOf(mUserPreferences.getUserId());

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "key=API_KEY_PLACEHOLDER");

        Map<String, String> queries = new HashMap<>();
        queries.put("user_id", userId);
        // The token travels under the query key session_id, and device is always android.
        queries.put("session_id", firebaseToken);
        queries.put("device", "android");

        new RegFirebaseIdImp(mContext, new RegFirebaseIdView() {
            @Override
            public void onSuccess(SignUpFirebaseIdModel data) {
                postFirebaseId.onSuccess(data);
            }

            @Override
            public void onError(String message) {
                postFirebaseId.onError(message);
            }
        }).regFirebaseId(headers, queries);
    }
}
