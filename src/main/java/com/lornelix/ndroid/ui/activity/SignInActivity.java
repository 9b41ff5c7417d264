package com.lornelix.ndroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.action.ActionUserInfo;
import com.lornelix.ndroid.action.social.FacebookAction;
import com.lornelix.ndroid.action.social.GoogleAction;
import com.lornelix.ndroid.action.social.LinkedinAction;
import com.lornelix.ndroid.config.LinkedIn;
import com.lornelix.ndroid.model.user.UserData;
import com.lornelix.ndroid.model.user.UserModel;
import com.lornelix.ndroid.presenter.user.CallBackUserInfo;
import com.lornelix.ndroid.presenter.user.UserImp;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.CustomProgressDialog;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.util.UserLoginFailedListener;
import com.lornelix.ndroid.view.UserView;

import java.util.Arrays;

/**
 * Sign-in screen: email and password, or Facebook, Google and LinkedIn. On success it stores the
 * user, refreshes it from the server, registers the FCM token and returns RESULT_OK.
 */
public class SignInActivity extends BaseActivity implements UserLoginFailedListener {

    private static final String TAG = "SignInActivity";
    private static final int GOOGLE_SIGN_IN = 9001;
    private static final int LINKEDIN_SIGN_IN = 1111;
    private static final int SIGN_UP = 2;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_email)
    EditText mETEmail;
    @BindView(R.id.et_password)
    EditText mETPassword;

    private FacebookAction mFacebookAction;
    private GoogleAction mGoogleAction;
    private LinkedinAction mLinkedinAction;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected boolean isToolbarHasBack() {
        return true;
    }

    @Override
    protected Toolbar setToolbar() {
        return mToolbar;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.sign_in_title);
    }

    @Override
    protected int setToolbarColor() {
        return Shortcut.getAttributeColor(this, R.attr.colorPrimary);
    }

    @Override
    protected int setIconColor() {
        return ContextCompat.getColor(this, android.R.color.white);
    }

    @Override
    protected int setTitleColor() {
        return Shortcut.getAttributeColor(this, R.attr.textPrimaryLight);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        firebaseLogCurrentScreen("Sign In View", this);
        // The Facebook action must exist before any result arrives, because onActivityResult
        // passes every result to its callback manager.
        setUpSocialActions();
    }

    /**
     * The social actions keep the last screen that set them up, and SignUpActivity sets them up
     * for itself, so this also runs again when the sign-up screen returns.
     */
    private void setUpSocialActions() {
        mFacebookAction = FacebookAction.init(getApplication(), getActivity());
        mFacebookAction.connect();

        mGoogleAction = GoogleAction.init(this);
        mGoogleAction.connect(this);

        mLinkedinAction = LinkedinAction.init(this);
    }

    /**
     * Flags every empty field, as SignUpActivity does. Returns true when any field is empty.
     */
    private boolean checkError() {
        boolean isError = false;

        if (mETEmail.getText().toString().isEmpty()) {
            mETEmail.setError(getResources().getString(R.string.email_cannot_be_empty));
            isError = true;
        }

        if (mETPassword.getText().toString().isEmpty()) {
            mETPassword.setError(getResources().getString(R.string.password_cannot_be_empty));
            isError = true;
        }

        return isError;
    }

    /**
     * The extras a caller passed in (type, path, summary, is_premium) go back with the result, as
     * the social actions do.
     */
    private Intent buildReturnIntent() {
        Intent returnIntent = new Intent();

        if (getIntent().hasExtra("type")) {
            returnIntent.putExtra("type", getIntent().getExtras().getString("type"));
        }

        if (getIntent().hasExtra("path")) {
            returnIntent.putExtra("path", getIntent().getExtras().getString("path"));
        }

        if (getIntent().hasExtra("summary")) {
            returnIntent.putExtra("summary", getIntent().getExtras().getString("summary"));
        }

        if (getIntent().hasExtra("is_premium")) {
            returnIntent.putExtra("is_premium", getIntent().getExtras().getString("is_premium"));
        }

        return returnIntent;
    }

    @OnClick(R.id.btn_login)
    void login() {
        if (!checkError()) {
            CustomProgressDialog.showDialog(this);

            UserImp userImp = new UserImp(this, new UserView() {
                @Override
                public void onSuccess(UserModel userModel) {
                    // Same order as the social sign-ins: store the user, fetch the full user,
                    // store it again, register the FCM token, then return.
                    UserData user = userModel.getData();
                    getUserPreferences().setUser(new UserData(
                            user.getKey(), user.getUserId(), user.getName(), user.getEmail(),
                            user.getTimestart(), user.getIsPremium(), user.getGift_quota(), user.getIs_show_welcome_back()
                    ));

                    final Intent returnIntent = buildReturnIntent();

                    ActionUserInfo.newInstace(SignInActivity.this, getUserPreferences(), new CallBackUserInfo() {
                        @Override
                        public void onSuccess(UserData userData) {
                            getUserPreferences().setUser(userData);
                            ActionUserInfo.asyncRegisterFirebaseSessionId(SignInActivity.this);

                            setResult(RESULT_OK, returnIntent);

                            CustomProgressDialog.stopDialog();

                            leave();
                        }

                        @Override
                        public void onFailed(String message) {
                            CustomProgressDialog.stopDialog();

                            getUserPreferences().clearUser();
                            Log.e(TAG, message);
                        }
                    }).getInfo();
                }

                @Override
                public void onError(String message) {
                    Toast.makeText(SignInActivity.this, message, Toast.LENGTH_SHORT).show();
                    CustomProgressDialog.stopDialog();
                }
            });
            userImp.login(mETEmail.getText().toString(), mETPassword.getText().toString());
        }
    }

    /**
     * After a sign-in: a pending article unlock code leads to the packages, as in GoogleAction.
     * When this screen was the first of its task, the main screen opens instead of closing the app.
     */
    private void leave() {
        if (!getUserPreferences().getArticleUnlockCode().isEmpty()) {
            finish();
            startActivity(new Intent(this, PackageNewActivity.class));
        } else {
            if (isTaskRoot()) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
    }

    @OnClick(R.id.tv_forgot_password)
    void forgotPassword() {
        startActivity(new Intent(this, ForgotPasswordActivity.class));
    }

    @OnClick(R.id.tv_sign_up)
    void signUp() {
        // The caller's extras are handed on, because the social actions on the sign-up screen
        // pass them back with their result.
        Intent intent = new Intent(this, SignUpActivity.class);
        intent.putExtras(getIntent());
        startActivityForResult(intent, SIGN_UP);
    }

    @OnClick(R.id.btn_fb)
    void fb() {
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
    }

    @OnClick(R.id.btn_google_plus)
    void googlePlus() {
        Intent signInIntent = mGoogleAction.getClient().getSignInIntent();
        startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
    }

    @OnClick(R.id.btn_linkedin)
    void linkedin() {
        Intent intent = new Intent(this, Oauth2Activity.class);
        intent.putExtra("intent_url", LinkedIn.generateUrlAuthorization());
        startActivityForResult(intent, LINKEDIN_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SIGN_UP) {
            setUpSocialActions();
        }
        // Every result goes to the Facebook callback manager, as on the sign-up screen.
        mFacebookAction.getCallbackManager().onActivityResult(requestCode, resultCode, data);

        if (requestCode == GOOGLE_SIGN_IN) {
            mGoogleAction.onResult(data);
        }

        if (requestCode == LINKEDIN_SIGN_IN && resultCode == RESULT_OK && data != null) {
            mLinkedinAction.onResult(data);
        }

        // The sign-up screen answers RESULT_OK with the email (backLogin) only after a social
        // sign-in there, so the user is stored by then and this screen returns as well.
        if (requestCode == SIGN_UP && resultCode == RESULT_OK && data != null) {
            mETEmail.setText(data.getStringExtra("email"));
            if (getUserPreferences().getUserKey() != null) {
                setResult(RESULT_OK, buildReturnIntent());
                leave();
            }
        }
    }

    @Override
    public void onFailed(String errorMessage) {
        Shortcut.toastLong(getActivity(), errorMessage);
    }
}
