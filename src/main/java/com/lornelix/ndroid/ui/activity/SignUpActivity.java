/*
 * Registers a new account from an email, password, confirmation and name form, and offers
 * Facebook, Google and LinkedIn sign-up buttons. The register handler checks for empty fields,
 * then compares the passwords, and only then shows a blocking dialog and submits through UserImp,
 * whose callback opens SignUpStatusActivity or shows the error. Social flows return through
 * onActivityResult, which routes results by request code to the action objects created in
 * onViewReady.
 */
package com.lornelix.ndroid.ui.activity;

import android.app.ProgressDialog;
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
import com.lornelix.ndroid.action.social.FacebookAction;
import com.lornelix.ndroid.action.social.GoogleAction;
import com.lornelix.ndroid.action.social.LinkedinAction;
import com.lornelix.ndroid.config.LinkedIn;
import com.lornelix.ndroid.model.user.sign_up.SignUpModel;
import com.lornelix.ndroid.presenter.user.UserImp;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.util.UserLoginFailedListener;
import com.lornelix.ndroid.view.SignUpView;

import java.util.Arrays;

public class SignUpActivity extends BaseActivity implements UserLoginFailedListener {


    private static final String TAG = "SignUpActivity";
    /**
     * Request code that marks the Google sign-in result in onActivityResult; the LinkedIn flow
     * uses the literal 1111, so the two must stay different.
     */
    private static final int GOOGLE_SIGN_IN = 9001;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_email)
    EditText mETEmail;
    @BindView(R.id.et_password)
    EditText mETPassword;
    @BindView(R.id.et_confirm_password)
    EditText mETConfirmPassword;
    @BindView(R.id.et_name)
    EditText mETName;

    /**
     * Created in onViewReady and null until then; onActivityResult dereferences the Facebook
     * helper for every result.
     */
    private FacebookAction mFacebookAction;
    private GoogleAction mGoogleAction;
    private LinkedinAction mLinkedinAction;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_sign_up;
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
        return getResources().getString(R.string.register_acc);
    }

    @Override
    protected int setToolbarColor() {
        return ContextCompat.getColor(this, R.color.colorPrimary);
    }

    @Override
    protected int setIconColor() {
        return ContextCompat.getColor(this, android.R.color.white);
    }

    @Override
    protected int setTitleColor() {
        return ContextCompat.getColor(this, R.color.textPrimaryLight);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        firebaseLogCurrentScreen("Sign Up View",this);
        mFacebookAction = FacebookAction.init(getApplication(),getActivity());
        mFacebookAction.connect();

        mGoogleAction = GoogleAction.init(this);
        mGoogleAction.connect(this);

        mLinkedinAction = LinkedinAction.init(this);
    }



    /**
     * Sets an error on each empty field and returns true if any was empty. Every check runs, so
     * two empty fields are both marked. Only length zero counts as empty, so a field of spaces
     * passes.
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

        if (mETConfirmPassword.getText().toString().isEmpty()) {
            mETConfirmPassword.setError(getResources().getString(R.string.confirm_password_cannot_be_empty));
            isError = true;
        }

        if (mETName.getText().toString().isEmpty()) {
            mETName.setError(getResources().getString(R.string.name_cannot_be_empty));
            isError = true;
        }

        return isError;
    }

    // Returns true when the two password fields differ.
    private boolean checkPassMatch() {
        return !mETConfirmPassword.getText().toString().equals(mETPassword.getText().toString());
    }


    @OnClick(R.id.btn_register)
    void register() {



        // Submission needs all four fields filled and both passwords equal; on a mismatch both
        // password fields are marked and nothing is sent.
        if (!checkError()) {
            if (checkPassMatch()) {
                mETPassword.setError(getResources().getString(R.string.password_didnt_match));
                mETConfirmPassword.setError(getResources().getString(R.string.password_didnt_match));
            } else {
                mETPassword.setError(null);
                mETConfirmPassword.setError(null);

                final ProgressDialog progressDialog  = new ProgressDialog(this);
                progressDialog.setMessage(getResources().getString(R.string.loading_please_wait));
                // The user can't dismiss the dialog, so each callback below must dismiss it.
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

                UserImp userImp = new UserImp(this, new SignUpView() {
                    @Override
                    public void onSuccess(SignUpModel model) {
                        // Success opens the status screen and finishes this one, so back
                        // navigation skips the form.
                        startActivity(new Intent(SignUpActivity.this,SignUpStatusActivity.class));
                        finish();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(String message) {
                        Log.e(TAG, message);
                        Toast.makeText(SignUpActivity.this, message, Toast.LENGTH_SHORT).show();
                        // The form stays open after an error so the user can correct it and retry.
                        progressDialog.dismiss();
                    }
                });
                // The confirmation value is used only for the local match check and is not sent.
                userImp.register(mETEmail.getText().toString(), mETPassword.getText().toString(), mETName.getText().toString());
            }
        }
    }

    @OnClick(R.id.tv_sign_in)
    void signIn() {
        onBackPressed();
    }

    @OnClick(R.id.btn_fb)
    void fb() {
        // Requests only the public_profile permission; the outcome arrives in onActivityResult and
        // goes to the Facebook callback manager.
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
        // The authorization URL travels in the intent_url extra; the result returns under request
        // code 1111.
        startActivityForResult(intent, 1111);
    }
    @Override
    public void onActivityResult(int requestCode,int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Every result reaches the Facebook callback manager, whatever its request code, before
        // the Google and LinkedIn checks.
        mFacebookAction.getCallbackManager().onActivityResult(requestCode,resultCode,data);

        // This branch runs for any result code and passes data even when null, logging the
        // registration event before onResult sees the outcome; the LinkedIn branch below needs
        // RESULT_OK and non-null data.
        if (requestCode == GOOGLE_SIGN_IN) {
            firebaseLogAction("ANDROID_USER_SUCCESSFULLY_REGISTERED","ANDROID_USER_SUCCESSFULLY_REGISTERED");
            mGoogleAction.onResult(data);
        }
        if (requestCode == 1111 && resultCode == RESULT_OK && data != null) {
            firebaseLogAction("ANDROID_USER_SUCCESSFULLY_REGISTERED","ANDROID_USER_SUCCESSFULLY_REGISTERED");
            mLinkedinAction.onResult(data);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Returns the stored email to the caller in the email extra with RESULT_OK and closes; with no
     * stored email it does nothing and the screen stays open.
     */
    public void backLogin() {
        if (getUserPreferences().getUserEmail() != null) {
            Intent intent = new Intent();
            intent.putExtra("email",getUserPreferences().getUserEmail());
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void onFailed(String errorMessage) {
        Shortcut.toastLong(getActivity(),errorMessage);
    }
}
