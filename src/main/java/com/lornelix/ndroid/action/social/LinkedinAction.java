/*
 * Completes LinkedIn sign-in from the redirect URL handed back in an intent. onResult pulls the
 * authorisation code from that URL, and LinkedinImp exchanges it for the account. The account is
 * hashed into a social token for UserImp.socialLogin. A successful backend login saves the user
 * and loads full details through ActionUserInfo. It then returns RESULT_OK with the caller's
 * extras and closes the screen or goes back to login. The single instance shares a static context
 * that each init replaces.
 */
package com.lornelix.ndroid.action.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.action.ActionUserInfo;
import com.lornelix.ndroid.model.linkedin.LinkedinAccount;
import com.lornelix.ndroid.model.user.UserData;
import com.lornelix.ndroid.model.user.UserModel;
import com.lornelix.ndroid.presenter.socmed.LinkedinImp;
import com.lornelix.ndroid.presenter.user.CallBackUserInfo;
import com.lornelix.ndroid.presenter.user.UserImp;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.ui.activity.SignUpActivity;
import com.lornelix.ndroid.util.CustomProgressDialog;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.view.LinkedinView;
import com.lornelix.ndroid.view.UserView;

public class LinkedinAction {
    private static final String TAG = "Linkedin Connect";
    private static final String KEY = "social_login";
    private UserPreferences userPreferences;

    /**
     * Static and replaced by each init call; every callback below reads it when it runs.
     */
    private static Context mContext;
    private static LinkedinAction mLinkedinAction;

    /**
     * Only the first call creates the instance; later calls just swap in the new context.
     */
    public static LinkedinAction init(Context context){
        mContext = context;

        if(mLinkedinAction == null){
            mLinkedinAction = new LinkedinAction();
        }

        return mLinkedinAction;
    }

    /**
     * Expects the redirect URL as the intent_data string extra. A null extra does nothing. A URL
     * without a code query parameter only shows login_failed. For example, a URL ending in
     * "?code=xyz&state=s" yields the auth code "xyz".
     */
    public void onResult(Intent intent){
        if(intent.getStringExtra("intent_data") != null) {
            String linkedinAuthUrl = intent.getStringExtra("intent_data");
            Uri uri = Uri.parse(linkedinAuthUrl);
            if(uri.getQueryParameter("code") != null) {
                /** for indicator result **/
                CustomProgressDialog.showDialog(mContext);
                String authCode = Uri.parse(linkedinAuthUrl).getQueryParameter("code");

                // LinkedinImp exchanges the code and reports a LinkedinAccount, which feeds the
                // same backend login used by the other providers.
                LinkedinImp linkedinImp = new LinkedinImp(mContext, new LinkedinView() {
                    @Override
                    public void onSuccess(LinkedinAccount linkedinUser) {
                        String idLinkedin = linkedinUser.getId();
                        // Session seconds, for example 5123 ms gives "5". The same value is both
                        // hashed and sent as the session id.
                        String sessionId = String.valueOf(System.currentTimeMillis() / 1000L);
                        String email = linkedinUser.getEmail();
                        String dataKey = email + idLinkedin + sessionId + "CLIENT_API_SALT_PLACEHOLDER";
                        String token = Encrypt.md5(dataKey);
                        // A missing first or last name appears as the text "null".
                        String fullName = linkedinUser.getFirstName() + " "+linkedinUser.getLastName();

                        UserImp userImp = new UserImp(mContext, new UserView() {
                            @Override
                            public void onSuccess(UserModel userModel) {
                                /** store user sesudah login register**/
                                userPreferences = UserPreferences.newInstance(mContext);
                                UserData user = userModel.getData();
                                // Saves the eight login fields first. This same preferences object
                                // is then handed to ActionUserInfo and overwritten with the full
                                // data on success.
                                userPreferences.setUser(new UserData(
                                        user.getKey(), user.getUserId(), user.getName(),user.getEmail(),
                                        user.getTimestart(),user.getIsPremium(),user.getGift_quota(),user.getIs_show_welcome_back()
                                ));

                                // Returns the caller's type, path, summary and is_premium extras
                                // when present. The context must be an AppCompatActivity for these
                                // casts.
                                final Intent returnIntent = new Intent();

                                if(((AppCompatActivity) mContext).getIntent().hasExtra("type")){
                                    returnIntent.putExtra("type",((AppCompatActivity) mContext).getIntent().getExtras().getString("type"));
                                }

                                if(((AppCompatActivity) mContext).getIntent().hasExtra("path")){
                                    returnIntent.putExtra("path",((AppCompatActivity) mContext).getIntent().getExtras().getString("path"));
                                }

                                if(((AppCompatActivity) mContext).getIntent().hasExtra("summary")){
                                    returnIntent.putExtra("summary",((AppCompatActivity) mContext).getIntent().getExtras().getString("summary"));
                                }

                                if(((AppCompatActivity) mContext).getIntent().hasExtra("is_premium")){
                                    returnIntent.putExtra("is_premium",((AppCompatActivity) mContext).getIntent().getExtras().getString("is_premium"));
                                }

                                ActionUserInfo actionUserInfo = ActionUserInfo.newInstace(mContext, userPreferences, new CallBackUserInfo() {
                                    @Override
                                    public void onSuccess(UserData userData) {
                                        /** set user preference **/
                                        userPreferences.setUser(userData);
                                        // Registers the session, then sets the result before
                                        // finishing so the caller receives it.
                                        ActionUserInfo.asyncRegisterFirebaseSessionId(mContext);

                                        ((AppCompatActivity)mContext).setResult(Activity.RESULT_OK, returnIntent);

                                        /** dismiss dialog **/
                                        CustomProgressDialog.stopDialog();

                                        /** if else proses callback kalau login success dari signup/login**/
                                        if(mContext instanceof SignUpActivity) {
                                            ((SignUpActivity)mContext).backLogin();
                                        }
                                        else{
                                            /** tutup screen **/
                                            ((AppCompatActivity) mContext).finish();
                                        }
                                    }

                                    @Override
                                    public void onFailed(String message) {
                                        /** dismiss dialog **/
                                        CustomProgressDialog.stopDialog();

                                        // Removes the partial record saved after login, so a
                                        // failed details request leaves no stored user.
                                        userPreferences.clearUser();
                                        Log.e(TAG,message);
                                        Shortcut.toastShort(mContext,message);
                                    }
                                });
                                actionUserInfo.getInfo();
                            }

                            @Override
                            public void onError(String message) {
                                Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                                CustomProgressDialog.stopDialog();
                            }
                        });
                        // Passes null for the ID token and server auth code, which only the Google
                        // path supplies.
                        userImp.socialLogin(idLinkedin,"linkedin",sessionId,email,token,fullName,null,null);
                    }

                    @Override
                    public void onFailed(String messages) {
                        // Exchange failure closes the dialog opened above and shows the message.
                        CustomProgressDialog.stopDialog();
                        Shortcut.toastShort(mContext,messages);
                    }
                });
                // Starts the exchange. Everything above runs later from its callbacks.
                linkedinImp.requestAccessToken(authCode);
            } else {
                Shortcut.toastShort(mContext, mContext.getString(R.string.login_failed));
            }
        }
    }
}
