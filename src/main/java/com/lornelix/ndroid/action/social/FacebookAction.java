/*
 * Drives Facebook sign-in and turns a successful Facebook login into a backend session. init keeps
 * one shared instance that holds a weak reference to the current screen. connect registers a login
 * callback. On success, that callback requests the Graph profile, hashes it into a social token
 * and calls UserImp.socialLogin. It then saves the returned user and fetches full details through
 * ActionUserInfo. Only after that does it return RESULT_OK and close the screen or go back to
 * login. Every asynchronous step re-reads the screen through getContext and stops if the screen is
 * gone.
 */
package com.lornelix.ndroid.action.social;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.action.ActionUserInfo;
import com.lornelix.ndroid.model.user.UserData;
import com.lornelix.ndroid.model.user.UserModel;
import com.lornelix.ndroid.presenter.user.CallBackUserInfo;
import com.lornelix.ndroid.presenter.user.UserImp;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.ui.activity.SignUpActivity;
import com.lornelix.ndroid.util.CustomProgressDialog;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.view.UserView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class FacebookAction {
    private static final String TAG = "Facebook Connect";
    private static final String KEY = "social_login";

    /**
     * Held weakly so this long-lived singleton does not keep a screen alive. It is replaced on
     * every init call and read only through getContext, which also filters out finishing
     * activities.
     */
    private static WeakReference<Context> sContextRef;
    private CallbackManager mCallbackManager;
    private UserPreferences userPreferences;

    /**
     * Static and overwritten by each init call. connect passes it to the app-events activation, so
     * init must run before connect.
     */
    private static Application mApplication;

    private static FacebookAction sFacebookAction;

    /**
     * Only the first call creates the instance. Later calls keep it but swap in the new context
     * and application, so callbacks registered by an earlier connect report to the most recently
     * initialised screen.
     */
    public static FacebookAction init(Application application, Context context) {
        sContextRef = new WeakReference<>(context);
        mApplication = application;

        if (sFacebookAction == null) {
            sFacebookAction = new FacebookAction();
        }

        return sFacebookAction;
    }

    /**
     * getCallbackManager returns null until this has run. Each call creates a fresh
     * CallbackManager and registers a new callback with it, so a caller must fetch the manager
     * again after reconnecting.
     */
    public void connect() {
        FacebookSdk.sdkInitialize(FacebookSdk.getApplicationContext());
        AppEventsLogger.activateApp(mApplication);
        mCallbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // The context is re-read at each asynchronous hop because the screen may
                        // have finished or been collected in between. A null context drops the
                        // result without a message.
                        final Context mContext = getContext();
                        if (mContext == null) return;
                        Log.d(TAG, "success");
                        /** for indicator result **/
                        CustomProgressDialog.showDialog(mContext);

                        // Fetches the signed-in user's profile with the access token from this
                        // login. The requested fields are set below, just before the request is
                        // started.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(
                                            JSONObject object,
                                            GraphResponse response) {
                                        final Context mContext = getContext();
                                        if (mContext == null) return;
                                        Log.d(TAG, object.toString());
                                        // Flattens the profile into a Bundle. Keys other than
                                        // idFacebook are absent when the profile lacks them, and
                                        // getString then yields null for them.
                                        Bundle extras = getFacebookData(object);
                                        String idFacebook = extras.getString("idFacebook");
                                        // Whole seconds since the epoch, for example 5123 ms gives
                                        // "5". The same value is hashed into the token and also
                                        // sent to socialLogin as the session id.
                                        String sessionId = String.valueOf(
                                                System.currentTimeMillis() / 1000L);
                                        String email = extras.getString("email");
                                        String dataKey = email + idFacebook + sessionId + "CLIENT_API_SALT_PLACEHOLDER";
                                        // The digest from Encrypt.md5 of that key is what
                                        // socialLogin receives as the social token.
                                        String socialToken = Encrypt.md5(dataKey);
                                        // A missing name part also appears as the text "null". For
                                        // example, a profile with only the last name Smith gives
                                        // "null Smith".
                                        String fullname = extras.getString("first_name") + " " +
                                                extras.getString("last_name");

                                        /**
                                         *
                                         * dari user dan authentifikasi facebook callback
                                         * dikirim ke user callback data user
                                         *
                                         * **/
                                        try {
                                            // Receives the backend answer to socialLogin. Success
                                            // starts the user-details request; error only shows
                                            // the message and closes the progress dialog.
                                            UserImp userImp = new UserImp(mContext, new UserView() {
                                                @Override
                                                public void onSuccess(UserModel userModel) {
                                                    final Context mContext = getContext();
                                                    if (mContext == null) return;
                                                    /** store user sesudah login register**/
                                                    userPreferences = UserPreferences.newInstance(mContext);
                                                    UserData user = userModel.getData();
                                                    userPreferences.setUser(new UserData(
                                                            user.getKey(), user.getUserId(), user.getName(), user.getEmail(),
                                                            user.getTimestart(), user.getIsPremium()
                                                    ));

                                                    // Carries the launching intent's type, path, summary
                                                    // and is_premium extras back to the caller; each one
                                                    // is copied only if present. The casts require the
                                                    // context to be an AppCompatActivity.
                                                    final Intent returnIntent = new Intent();

                                                    if (((AppCompatActivity) mContext).getIntent().hasExtra("type")) {
                                                        returnIntent.putExtra("type", ((AppCompatActivity) mContext).getIntent().getExtras().getString("type"));
                                                    }

                                                    if (((AppCompatActivity) mContext).getIntent().hasExtra("path")) {
                                                        returnIntent.putExtra("path", ((AppCompatActivity) mContext).getIntent().getExtras().getString("path"));
                                                    }

                                                    if (((AppCompatActivity) mContext).getIntent().hasExtra("summary")) {
                                                        returnIntent.putExtra("summary", ((AppCompatActivity) mContext).getIntent().getExtras().getString("summary"));
                                                    }

                                                    if (((AppCompatActivity) mContext).getIntent().hasExtra("is_premium")) {
                                                        returnIntent.putExtra("is_premium", ((AppCompatActivity) mContext).getIntent().getExtras().getString("is_premium"));
                                                    }

                                                    // A second request loads the user's details. Only
                                                    // when it succeeds is the screen closed with
                                                    // RESULT_OK.
                                                    ActionUserInfo actionUserInfo = ActionUserInfo.newInstace(mContext, userPreferences, new CallBackUserInfo() {
                                                        @Override
                                                        public void onSuccess(UserData userData) {
                                                            final Context mContext = getContext();
                                                            if (mContext == null) return;
                                                            /** set user preference **/
                                                            userPreferences.setUser(userData);
                                                            // Registers the session first. Then the result
                                                            // intent is set before the screen finishes or goes
                                                            // back to login, because a result set after finish
                                                            // would not reach the caller.
                                                            ActionUserInfo.asyncRegisterFirebaseSessionId(mContext);

                                                            ((AppCompatActivity) mContext).setResult(Activity.RESULT_OK, returnIntent);

                                                            /** dismiss dialog **/
                                                            CustomProgressDialog.stopDialog();

                                                            /** if else proses callback kalau login success dari signup/login**/
                                                            if (mContext instanceof SignUpActivity) {
                                                                ((SignUpActivity) mContext).backLogin();
                                                            } else {
                                                                /** tutup screen **/
                                                                ((AppCompatActivity) mContext).finish();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailed(String message) {
                                                            /** dismiss dialog **/
                                                            CustomProgressDialog.stopDialog();

                                                            // Clears the stored user before the context check,
                                                            // so even with the screen gone no partial record
                                                            // from the login step remains.
                                                            userPreferences.clearUser();
                                                            Log.e(TAG, message);
                                                            final Context mContext = getContext();
                                                            if (mContext == null) return;
                                                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                    // Starts the details request. Everything after it
                                                    // happens in the CallBackUserInfo above.
                                                    actionUserInfo.getInfo();
                                                }

                                                @Override
                                                public void onError(String message) {
                                                    final Context mContext = getContext();
                                                    if (mContext == null) return;
                                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                                    CustomProgressDialog.stopDialog();
                                                }
                                            });
                                            userImp.socialLogin(idFacebook, "facebook", sessionId, email, socialToken, fullname, null, null);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        // Limits the Graph response to the four fields that getFacebookData reads.
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id, first_name, last_name, email");
                        request.setParameters(parameters);
                        // Runs off the calling thread; onCompleted above fires when the response
                        // arrives.
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        final Context mContext = getContext();
                        if (mContext == null) return;
                        // A cancelled login only shows a message. No progress dialog was opened on
                        // this path, so there is nothing to stop.
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.login_cancel), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.e(TAG, exception.getMessage());
                        exception.printStackTrace();
                        final Context mContext = getContext();
                        if (mContext == null) return;
                        // Shows the SDK's own error text. As with cancel, no dialog is open yet at
                        // this point.
                        Toast.makeText(mContext, exception.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
        );
    }

    /**
     * id is the only key read unconditionally, so a response without it, or any other
     * JSONException, returns null. The name and email keys are copied only when present.
     */
    private Bundle getFacebookData(JSONObject object) {
        try {
            Bundle bundle = new Bundle();

            bundle.putString("idFacebook", object.getString("id"));

            if (object.has("first_name"))
                bundle.putString("first_name", object.getString("first_name"));
            if (object.has("last_name"))
                bundle.putString("last_name", object.getString("last_name"));
            if (object.has("email"))
                bundle.putString("email", object.getString("email"));

            return bundle;
        } catch (JSONException e) {
            Log.d(TAG, "Error parsing JSON");
            return null;
        }
    }

    public CallbackManager getCallbackManager() {
        return mCallbackManager;
    }

    /**
     * Returns null when the reference was never set, has been collected, or points at an Activity
     * that is finishing. Callers use that null to drop late results.
     */
    private static Context getContext() {
        Context context = sContextRef != null ? sContextRef.get() : null;
        if (context instanceof Activity && ((Activity) context).isFinishing()) return null;
        return context;
    }

    private void FacebookAction() {
    }
}
