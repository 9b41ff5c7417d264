/*
 * Starts password recovery. The reset button shows a progress dialog and sends the typed email to
 * UserImp.forgotPassword with an app-ID header. Both callbacks close the dialog. Success with a
 * token opens ForgotPasswordOtpActivity and passes along the token and email. An error shows the
 * message as a toast, and success without a token leaves the user here with no message.
 */
package com.lornelix.ndroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.view.ForgotPasswordView;

import java.util.HashMap;
import java.util.Map;

public class ForgotPasswordActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.et_email) EditText mETEmail;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        firebaseLogCurrentScreen("Forgot Password View", this);
    }

    @Override
    protected Toolbar setToolbar() {
        return mToolbar;
    }

    @Override
    protected boolean isToolbarHasBack() {
        return true;
    }

    @Override
    protected String setToolbarTitle() {
        // The title is a fixed literal, not a string resource.
        return "FORGOT PASSWORD";
    }

    @Override
    protected int setToolbarColor() {
        return Shortcut.getAttributeColor(this, R.attr.colorPrimary);
    }

    @Override
    protected int setIconColor() {
        return ContextCompat.getColor(this,android.R.color.white);
    }

    @Override
    protected int setTitleColor() {
        return Shortcut.getAttributeColor(this, R.attr.textPrimaryLight);
    }

    /**
     * The email is sent exactly as typed, with no check here, so an empty field is passed on as an
     * empty string.
     */
    @OnClick(R.id.btn_reset) void reset(){
        CustomProgressDialog.showDialog(this);


        Map<String, String> headers=new HashMap<>();
        // The resend action on the OTP screen sends this same header name and value.
        headers.put("x-tjpappid", "YOUR_APP_ID");


        new UserImp(this, new ForgotPasswordView() {
            @Override
            public void onSuccess(ForgotPasswordModel data) {
                CustomProgressDialog.stopDialog();
                // Only a non-null token moves the flow forward. This step needs getData() to be
                // non-null.
                if (data.getData().getToken() != null){
                    Intent intent = new Intent(
                            ForgotPasswordActivity.this
                            , ForgotPasswordOtpActivity.class
                    );
                    intent.putExtra("token", data.getData().getToken());
                    // The email is read from the field again when the response arrives, so an edit
                    // made during the request changes what the next screen gets.
                    intent.putExtra("email_user", mETEmail.getText().toString());
                    // false makes the OTP screen show "FORGOT PASSWORD" and pass false on to
                    // ResetPasswordActivity.
                    intent.putExtra("from_setting", false);
                    startActivity(intent);
                    // The server's message is shown as a toast after the next screen is started.
                    Toast.makeText(ForgotPasswordActivity.this, data.getData().getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(String msg) {
                CustomProgressDialog.stopDialog();
                Toast.makeText(ForgotPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }).forgotPassword(mETEmail.getText().toString(),headers);
    }
}
