/*
 * Registers a push-messaging token with the server for the stored user and saves the session id
 * that comes back. newInstance creates the shared instance and the preferences store once, but
 * replaces the stored context with the application context on every call. sendToken depends on
 * those static preferences, so newInstance has to run first.
 */
package com.lornelix.ndroid.service;

import android.content.Context;
import android.util.Log;

import com.lornelix.ndroid.action.notif.RegFirebaseIdAction;
import com.lornelix.ndroid.model.user.sign_up_firebaseid.SignUpFirebaseIdModel;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.util.PostFirebaseId;

public class ActionSendFCM {

    private static final String TAG = "ActionSendFCM";

    private static Context mContext;
    private static ActionSendFCM mActionSendFCM;
    private static UserPreferences mUserPreferences;

    public static ActionSendFCM newInstance(Context context) {
        mContext = context.getApplicationContext();
        if (mActionSendFCM == null) {
            mActionSendFCM = new ActionSendFCM();
        }
        if (mUserPreferences == null) {
            mUserPreferences = UserPreferences.newInstance(mContext);
        }
        return mActionSendFCM;
    }

    public void sendToken(String token) {
        // Nothing is sent without a token or without a stored user key.
        if (token != null && mUserPreferences.getUserKey() != null) {
            submitNewToken(token);
        }
    }

    private void submitNewToken(String token) {
        RegFirebaseIdAction
                .newInstance(mContext, mUserPreferences)
                .postFirebaseId(token, new PostFirebaseId() {
                    @Override
                    public void onLoad() {
                        Log.e(TAG, "START SUBMIT FIREBASE TOKEN");
                    }

                    @Override
                    public void onSuccess(SignUpFirebaseIdModel signUpFirebaseIdModel) {
                        // The stored token changes only when the reply has both a result and its
                        // data; otherwise the earlier value stays.
                        if (signUpFirebaseIdModel.getResult() != null && signUpFirebaseIdModel.getResult().getData() != null) {
                            mUserPreferences.setUserFirebaseToken(signUpFirebaseIdModel.getResult().getData().getSessionId());
                        }
                    }

                    @Override
                    public void onError(String messageErr) {
                        // Failures are only logged, and no retry is made.
                        Log.e(TAG, messageErr);
                    }
                });
    }

}
