/*
 * Runs Google sign-in and forwards the signed-in account to the backend social login. init stores
 * the context and builds the single instance along with its sign-in options. connect creates the
 * GoogleSignInClient and records the failure listener. onResult unpacks the sign-in result; on
 * success, requestToSocialLogin hashes the account into a token and calls UserImp.socialLogin. A
 * successful backend login saves the user and refreshes details via ActionUserInfo. It then
 * returns to sign-up, reopens the newsletter screen, opens the package screen, or just closes.
 * Failures reach the listener or a toast.
 */
package com.lornelix.ndroid.action.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.action.ActionUserInfo;
import com.lornelix.ndroid.model.user.UserData;
import com.lornelix.ndroid.model.user.UserModel;
import com.lornelix.ndroid.presenter.user.CallBackUserInfo;
import com.lornelix.ndroid.presenter.user.UserImp;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.ui.activity.NewsletterActivity;
import com.lornelix.ndroid.ui.activity.PackageNewActivity;
import com.lornelix.ndroid.ui.activity.SignUpActivity;
import com.lornelix.ndroid.util.CustomProgressDialog;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.util.UserLoginFailedListener;
import com.lornelix.ndroid.view.UserView;

import java.io.IOException;

public class GoogleAction {
    private static final String TAG = "Google Connect";
    private static final String KEY = "social_login";

    /**
     * Held strongly and replaced by each init call. Every callback below reads it at the moment it
     * runs, not the value it had when the request started.
     */
    private static Context mContext;
    private static GoogleAction mGoogleAction;
    private UserPreferences userPreferences;

    /**
     * Evaluated when the singleton is constructed, so it reads strings from the context given to
     * the first init only; later init calls do not rebuild it. It asks for an ID token and a
     * server auth code for the same client id, together with the three listed scopes and the
     * email.
     */
    private GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(mContext.getString(R.string.google_oauth_client_id))
            .requestScopes(new Scope("https://www.googleapis.com/auth/plus.me"),
                    new Scope("profile"), new Scope("email"))
            .requestServerAuthCode(mContext.getString(R.string.google_oauth_client_id))
            .requestEmail()
            .build();

    private GoogleSignInClient mSignInClient;
    private UserLoginFailedListener mUserLoginFailedListener;

    /**
     * Must run before any other use, because it sets the static context that the gso initialiser
     * reads when the first instance is built.
     */
    public static GoogleAction init(Context context){
        mContext = context;

        if(mGoogleAction == null){
            mGoogleAction = new GoogleAction();
        }

        return mGoogleAction;
    }

    /**
     * Must be called before a sign-in result is handled, since failures in onResult and in the
     * details step are reported through this listener. The client is built from the current
     * context and gso.
     */
    public void connect(UserLoginFailedListener userLoginFailedListener){
        mUserLoginFailedListener = userLoginFailedListener;
        mSignInClient = GoogleSignIn.getClient(mContext, gso);
    }

    /**
     * Overrides the client that connect built. getClient then returns the one set here.
     */
    public void setClient(GoogleSignInClient googleSignInClient){
        mSignInClient = googleSignInClient;
    }

    public GoogleSignInOptions getGso(){
        return gso;
    }

    public GoogleSignInClient getClient(){
        return mSignInClient;
    }

    public GoogleSignInAccount getGoogleSignAccount(){
        return GoogleSignIn.getLastSignedInAccount(mContext);
    }

    /**
     * Opens the progress dialog, then branches on the sign-in task. A task that already succeeded
     * goes straight to the backend login. Otherwise the dialog is closed and the failure goes to
     * the listener, using the login_failed string when the exception has no message.
     */
    public void onResult(Intent intent){
        try {
            /** for indicator result **/
            CustomProgressDialog.showDialog(mContext);

            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
            if (task.isSuccessful()) {
                handleSignResult(task);
            } else {
                /** dismiss dialog **/
                CustomProgressDialog.stopDialog();

                task.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        e.printStackTrace();
                        String defaultMsg = mContext.getString(R.string.login_failed);
                        String msg = e.getMessage() != null ? e.getMessage() : defaultMsg;
                        mUserLoginFailedListener.onFailed(msg);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getResult rethrows a sign-in failure as ApiException, so the account is forwarded only when
     * none is thrown.
     */
    private void handleSignResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            requestToSocialLogin(account);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches an OAuth token on a new thread because GoogleAuthUtil.getToken blocks. The token is
     * only logged as present or absent, and the backend login that follows runs on that same
     * thread.
     */
    public void handleAuth(final GoogleSignInAccount acct) {
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String accessToken = GoogleAuthUtil.getToken(mContext,
                                acct.getAccount(), "oauth2:email profile", new Bundle());
                        Log.d(TAG, "accessToken received: " + (accessToken != null));

                        requestToSocialLogin(acct);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (GoogleAuthException e) {
                        e.printStackTrace();
                    }
                }
            });

            thread.start();
        } catch (Exception e) {
            /** dismiss dialog **/
            CustomProgressDialog.stopDialog();

            e.printStackTrace();
        }
    }

    /**
     * Builds the token the same way as the other social logins: the MD5 of email, Google id,
     * session seconds and the fixed salt, concatenated in that order. Unlike those logins, it also
     * sends the ID token and server auth code.
     */
    private void requestToSocialLogin(GoogleSignInAccount acct) {
        try {
            String idGoogle = acct.getId();
            String sessionId = String.valueOf(System.currentTimeMillis() / 1000L);
            String email = acct.getEmail();
            String dataKey = email + idGoogle + sessionId + "CLIENT_API_SALT_PLACEHOLDER";
            String token = Encrypt.md5(dataKey);
            String fullName = acct.getDisplayName();
            String idToken = acct.getIdToken();
            String serverAuthCode = acct.getServerAuthCode();

            // Logs only whether each credential exists, not its value.
            Log.e(TAG,"getIdToken : "+(idToken != null ? "<present>" : "null"));
            Log.e(TAG,"getServerAuthCode : "+(serverAuthCode != null ? "<present>" : "null"));

            UserImp userImp = new UserImp(mContext, new UserView() {
                @Override
                public void onSuccess(UserModel userModel) {
                    /** store user sesudah login register**/
                    userPreferences = UserPreferences.newInstance(mContext);
                    UserData user = userModel.getData();
                    Log.d(TAG , "PREMIUM AKUN : "+user.getPremium());
                    // Unlike the Facebook path, this stores eight fields, including the gift quota
                    // and the welcome-back flag.
                    userPreferences.setUser(new UserData(
                            user.getKey(), user.getUserId(), user.getName(), user.getEmail(),
                            user.getTimestart(), user.getIsPremium(),user.getGift_quota(),user.getIs_show_welcome_back()
                    ));

                    // Returns the caller's type, path, summary and is_premium extras unchanged
                    // when the launching intent had them. The context must be an AppCompatActivity
                    // for these casts.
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

                    // The details request decides the final screen. Only its success sets
                    // RESULT_OK.
                    ActionUserInfo actionUserInfo = ActionUserInfo.newInstace(mContext, userPreferences, new CallBackUserInfo() {
                        @Override
                        public void onSuccess(UserData userData) {
                            /** set user preference **/
                            userPreferences.setUser(userData);
                            // Registers the session, then sets the result before any finish call
                            // so the caller receives it.
                            ActionUserInfo.asyncRegisterFirebaseSessionId(mContext);

                            ((AppCompatActivity) mContext).setResult(Activity.RESULT_OK, returnIntent);

                            /** dismiss dialog **/
                            CustomProgressDialog.stopDialog();

                            /** if else proses callback kalau login success dari signup/login**/
                            if (mContext instanceof SignUpActivity) {
                                ((SignUpActivity) mContext).backLogin();
                            } else if (mContext instanceof NewsletterActivity) {
                                ((AppCompatActivity) mContext).finish();
                                // The newsletter screen is finished and a fresh instance of it is
                                // started once login completes.
                                mContext.startActivity(new Intent(mContext,NewsletterActivity.class));
                            } else {
                                // A non-empty stored article unlock code closes this screen and
                                // opens the package screen; otherwise the screen only closes.
                                // getArticleUnlockCode must not return null here.
                                if(!userPreferences.getArticleUnlockCode().isEmpty()){
                                    // packaging activity
                                    ((AppCompatActivity) mContext).finish();
                                    mContext.startActivity(new Intent(mContext,PackageNewActivity.class));
                                }else{
                                    /** tutup screen **/
                                    ((AppCompatActivity) mContext).finish();
                                }
                            }
                        }

                        @Override
                        public void onFailed(String message) {
                            /** dismiss dialog **/
                            CustomProgressDialog.stopDialog();

                            // Clears the partial record saved after login, then reports the
                            // message through the listener set in connect.
                            userPreferences.clearUser();
                            Log.e(TAG, message);
                            mUserLoginFailedListener.onFailed(message);
                        }
                    });
                    actionUserInfo.getInfo();
                }

                @Override
                public void onError(String message) {
                    // Backend login errors are toasted here instead of going to the listener.
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    CustomProgressDialog.stopDialog();
                }
            });
            userImp.socialLogin(idGoogle, "google", sessionId, email, token, fullName, idToken, serverAuthCode);
        } catch (Exception e) {
            /** dismiss dialog **/
            CustomProgressDialog.stopDialog();

            e.printStackTrace();
        }
    }
}
