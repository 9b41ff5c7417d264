/*
 * Loads and updates the signed-in user's profile and registers the device's push token. Each
 * request builds an auth map from the user id, key and start time in UserPreferences plus an md5
 * token, then calls UserImp. Every reply goes through the same checks. When a callback was set
 * through newInstace, the user data or a failure message goes to it. Otherwise good data is saved
 * straight into the preferences and failures are only logged, or toasted on error. The context,
 * preferences and callback are static and shared, and each factory call overwrites them.
 */
package com.lornelix.ndroid.action;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.user.UserModel;
import com.lornelix.ndroid.model.user.info.UserInfoView;
import com.lornelix.ndroid.presenter.user.CallBackUserInfo;
import com.lornelix.ndroid.presenter.user.UserImp;
import com.lornelix.ndroid.service.ActionSendFCM;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.util.Shortcut;

import java.util.HashMap;
import java.util.Map;

public class ActionUserInfo {

    public static final String TAG = "ActionUserInfo";

    /**
     * Shared by all holders; the listeners read mCallBackUserInfo when the reply arrives, not when
     * the request is sent.
     */
    private static ActionUserInfo mActionUserInfo;
    private static CallBackUserInfo mCallBackUserInfo;
    private static Context mContext;
    private static UserPreferences sUserPreferences;

    /**
     * Clears the callback, so later replies, including ones already in flight, save user data into
     * the preferences instead of reporting it.
     */
    public static ActionUserInfo newInstance(Context context, UserPreferences userPreferences){
        if (mActionUserInfo == null) mActionUserInfo = new ActionUserInfo();
        mContext = context.getApplicationContext();
        sUserPreferences = userPreferences;
        mCallBackUserInfo = null;
        return mActionUserInfo;
    }

    /**
     * Sets a callback, so replies go to it and are not written to the preferences by this class.
     */
    public static ActionUserInfo newInstace(Context context, UserPreferences userPreferences, CallBackUserInfo callBackUserInfo){
        if (mActionUserInfo == null) mActionUserInfo = new ActionUserInfo();
        mContext = context.getApplicationContext();
        sUserPreferences = userPreferences;
        mCallBackUserInfo = callBackUserInfo;
        return mActionUserInfo;
    }

    /**
     * Requests the current profile; the result only arrives through the listener below, never as a
     * return value.
     */
    public void getInfo() {

        Log.i(TAG, "REQUEST USER INFO");

        final String userId = String.valueOf(sUserPreferences.getUserId());
        final String key = sUserPreferences.getUserKey();
        String timeStart = String.valueOf(sUserPreferences.getUserTimestart());
        // For user 42 with key "ab" and start 1000, the string hashed is "42ab1000" followed by
        // the constant.
        final String token = userId + key + timeStart + "YOUR_CLIENT_API_SECRET";

        final Map<String, String> mapUser = new HashMap<>();
        mapUser.put("userid", userId);
        mapUser.put("key", key);
        mapUser.put("timestart", timeStart);
        mapUser.put("token", Encrypt.md5(token));

        UserImp userImp = new UserImp(mContext, new UserInfoView() {
            @Override
            public void onSuccess(UserModel userModel) {

                // A non-null model with data counts as success; a null model and a model without
                // data both report the same failure text.
                if (userModel != null) {
                    if (userModel.getData() != null) {
                        if (mCallBackUserInfo != null) {
                            mCallBackUserInfo.onSuccess(userModel.getData());
                        } else {
                            // With no callback set, this is the only place the fetched profile is
                            // stored.
                            sUserPreferences.setUser(userModel.getData());
                        }
                    } else {

                        Log.i(TAG, "DATA USER INFO NULL");

                        if (mCallBackUserInfo != null) {
                            mCallBackUserInfo.onFailed(mContext.getString(R.string.message_failed_get_user_info));
                        }

                    }
                } else {

                    Log.i(TAG, "RESPONSE USER INFO NULL");

                    if (mCallBackUserInfo != null) {
                        mCallBackUserInfo.onFailed(mContext.getString(R.string.message_failed_get_user_info));
                    }

                }
            }

            // Network or server errors show a long toast with the raw message as well as notifying
            // the callback.
            @Override
            public void onError(String message) {

                Log.i(TAG, message);
                Shortcut.toastLong(mContext, message);

                if (mCallBackUserInfo != null) {
                    mCallBackUserInfo.onFailed(mContext.getString(R.string.message_failed_get_user_info));
                }
            }
        });
        userImp.getInfo(mapUser);
    }

    /**
     * Sends all four profile fields in one request and handles the reply exactly as getInfo does,
     * so the updated user returned by the server replaces the stored one when no callback is set.
     */
    public void updateProfileNew(String name, String gender, String phone, String address) {

        Log.i(TAG, "REQUEST USER INFO");

        String userId = String.valueOf(sUserPreferences.getUserId());
        String key = sUserPreferences.getUserKey();
        String timeStart = String.valueOf(sUserPreferences.getUserTimestart());
        String token = userId + key + timeStart + "YOUR_CLIENT_API_SECRET";

        final Map<String, String> mapUser = new HashMap<>();
        mapUser.put("userid", userId);
        mapUser.put("key", key);
        mapUser.put("timestart", timeStart);
        mapUser.put("token", Encrypt.md5(token));

        UserImp userImp = new UserImp(mContext, new UserInfoView() {
            @Override
            public void onSuccess(UserModel userModel) {

                if (userModel != null) {
                    if (userModel.getData() != null) {
                        if (mCallBackUserInfo != null) {
                            mCallBackUserInfo.onSuccess(userModel.getData());
                        } else {
                            sUserPreferences.setUser(userModel.getData());
                        }
                    } else {

                        Log.i(TAG, "DATA USER INFO NULL");

                        if (mCallBackUserInfo != null) {
                            mCallBackUserInfo.onFailed(mContext.getString(R.string.message_failed_get_user_info));
                        }

                    }
                } else {

                    Log.i(TAG, "RESPONSE USER INFO NULL");

                    if (mCallBackUserInfo != null) {
                        mCallBackUserInfo.onFailed(mContext.getString(R.string.message_failed_get_user_info));
                    }

                }

            }

            @Override
            public void onError(String message) {

                Log.i(TAG, message);
                Shortcut.toastLong(mContext, message);

                if (mCallBackUserInfo != null) {
                    mCallBackUserInfo.onFailed(mContext.getString(R.string.message_failed_get_user_info));
                }

            }
        });
        userImp.updateProfileNew(mapUser, name, gender, phone, address);
    }

    /**
     * Here key is the name of the profile field to change, so the user's auth key is read into
     * valKey to keep the two apart.
     */
    public void updateProfile(String key, String value) {

        Log.i(TAG, "REQUEST USER INFO");

        String userId = String.valueOf(sUserPreferences.getUserId());
        String valKey = sUserPreferences.getUserKey();
        String timeStart = String.valueOf(sUserPreferences.getUserTimestart());
        String token = userId + valKey + timeStart + "YOUR_CLIENT_API_SECRET";

        final Map<String, String> mapUser = new HashMap<>();
        mapUser.put("userid", userId);
        mapUser.put("key", valKey);
        mapUser.put("timestart", timeStart);
        mapUser.put("token", Encrypt.md5(token));

        final Map<String, String> map = new HashMap<>();
        // Only one field is sent per call; to change several, call this again or use
        // updateProfileNew.
        map.put(key, value);

        UserImp userImp = new UserImp(mContext, new UserInfoView() {
            @Override
            public void onSuccess(UserModel userModel) {

                if (userModel != null) {
                    if (userModel.getData() != null) {
                        if (mCallBackUserInfo != null) {
                            mCallBackUserInfo.onSuccess(userModel.getData());
                        } else {
                            sUserPreferences.setUser(userModel.getData());
                        }
                    } else {

                        Log.i(TAG, "DATA USER INFO NULL");

                        if (mCallBackUserInfo != null) {
                            mCallBackUserInfo.onFailed(mContext.getString(R.string.message_failed_get_user_info));
                        }

                    }
                } else {

                    Log.i(TAG, "RESPONSE USER INFO NULL");

                    if (mCallBackUserInfo != null) {
                        mCallBackUserInfo.onFailed(mContext.getString(R.string.message_failed_get_user_info));
                    }

                }
            }

            @Override
            public void onError(String message) {

                Log.i(TAG, message);
                Shortcut.toastLong(mContext, message);

                if (mCallBackUserInfo != null) {
                    mCallBackUserInfo.onFailed(mContext.getString(R.string.message_failed_get_user_info));
                }

            }
        });
        // The reply again goes through the shared success and failure handling.
        userImp.updateProfile(mapUser, map);
    }

    /**
     * Asks Firebase Messaging for the current registration token and forwards it to the server
     * through ActionSendFCM. It needs no instance and returns before the token is known.
     */
    public static void asyncRegisterFirebaseSessionId(final Context context) {
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(final Task<String> task) {
                    // On a failed fetch nothing is sent; the failure is only logged with its
                    // exception.
                    if (!task.isSuccessful()) {
                        Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                        return;
                    }

                    String token = task.getResult();

                    Log.d(TAG, "fcm token : " + token);

                    // The context passed to this method is the one used, not the shared static
                    // one.
                    ActionSendFCM.newInstance(context).sendToken(token);

                }
            });
        } catch (Exception e) {
            // Exceptions thrown while starting the request are printed and not passed on to the
            // caller.
            e.printStackTrace();
        }

    }

}
