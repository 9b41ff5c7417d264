/*
 * Starts a password change for the signed-in user by sending the forgot-password request for the
 * stored email. onViewReady fills the email field from preferences and locks it. The reset button
 * builds a signed parameter map and calls UserImp.forgotPassword with that email. When the reply
 * carries a token, ForgotPasswordOtpActivity opens with the token, the email and from_setting set
 * to true, and the server message is shown as a toast.
 */
package com.lornelix.ndroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.user.forgot_password.ForgotPasswordModel;
import com.lornelix.ndroid.presenter.user.UserImp;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.CustomProgressDialog;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.view.ForgotPasswordView;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.et_email)
    EditText mETEmail;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected Toolbar setToolbar() {
        return mToolbar;
    }

    @Override
    protected String setToolbarTitle() {
        return "CHANGE PASSWORD";
    }

    @Override
    protected boolean isToolbarHasBack() {
        return true;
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
    protected int setLayoutResource() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {

        firebaseLogCurrentScreen("Change Password View", this);
        mETEmail.setText(getUserPreferences().getUserEmail());
        mETEmail.setEnabled(false);
        // With the field disabled and input type TYPE_NULL, no keyboard appears and the text
        // cannot be edited, so reset() always sends the email loaded from preferences.
        mETEmail.setInputType(InputType.TYPE_NULL);
    }

    @OnClick(R.id.btn_reset)
    void reset() {

        // The dialog opens before the request is built, and both ForgotPasswordView callbacks
        // close it.
        CustomProgressDialog.showDialog(this);

        String userId,
                userKey,
                timestart,
                tokenSource;

        // Unlike the bookmark screen, there is no null check on the key here; a null key is
        // concatenated as the text "null" into the token input.
        userId = String.valueOf(getUserPreferences().getUserId());
        userKey = getUserPreferences().getUserKey();
        timestart = String.valueOf(getUserPreferences().getUserTimestart());
        // Same token scheme as the other signed requests: id, key, timestart and the fixed salt
        // joined without separators and passed through Encrypt.md5.
        tokenSource = userId + userKey + timestart + "CLIENT_API_SALT_PLACEHOLDER";

        Map<String, String> parameter = new HashMap<>();
        parameter.put("userid", userId);
        parameter.put("key", userKey);
        parameter.put("timestart", timestart);
        parameter.put("token", Encrypt.md5(tokenSource));
        parameter.put("x-tjpappid", "APP_ID_PLACEHOLDER");

        new UserImp(this, new ForgotPasswordView() {
            @Override
            public void onSuccess(ForgotPasswordModel forgotPasswordModel) {
                CustomProgressDialog.stopDialog();
                // A null token closes the dialog and does nothing else: no navigation and no
                // message.
                if (forgotPasswordModel.getData().getToken() != null) {
                    Intent i = new Intent(ChangePasswordActivity.this,
                            ForgotPasswordOtpActivity.class);
                    i.putExtra("token", forgotPasswordModel.getData().getToken());
                    i.putExtra("email_user", mETEmail.getText().toString());
                    // from_setting marks that the OTP screen was opened from this settings flow
                    // rather than from the login-side forgot-password screen.
                    i.putExtra("from_setting", true);
                    // This activity is not finished, so pressing back from the OTP screen returns
                    // here.
                    startActivity(i);
                    Toast.makeText(ChangePasswordActivity.this,
                            forgotPasswordModel.getData().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String message) {
                CustomProgressDialog.stopDialog();
                Toast.makeText(ChangePasswordActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }).forgotPassword(mETEmail.getText().toString(), parameter);
    }
}
