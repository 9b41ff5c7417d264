/*
 * Second step of password recovery. It reads the "token", "email_user" and "from_setting" extras
 * from its launching intent. The user can resend the code or submit it. Resending repeats
 * forgotPassword for the stored email with the app-ID header. Submitting sends the typed code to
 * validateOtpCode with the token as a Bearer Authorization header. On success it opens
 * ResetPasswordActivity with the same token and flag. The flag only picks the toolbar title here
 * and is otherwise forwarded unchanged.
 */
package com.lornelix.ndroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.user.forgot_password.ForgotPasswordModel;
import com.lornelix.ndroid.model.user.validate_otp.ValidateOtpModel;
import com.lornelix.ndroid.presenter.user.UserImp;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.CustomProgressDialog;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.view.ForgotPasswordView;
import com.lornelix.ndroid.view.ValidateOtpView;

import java.util.HashMap;
import java.util.Map;

public class ForgotPasswordOtpActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    /**
     * This field is declared as a TextView and only getText() is called on it.
     */
    @BindView(R.id.et_code) TextView mETCode;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_forgot_password_otp;
    }

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        firebaseLogCurrentScreen("Forgot Password OTP View", this);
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
        // A missing extra defaults to false, which gives "FORGOT PASSWORD". Only an explicit true
        // from the caller gives "CHANGE PASSWORD".
        if(getIntent().getBooleanExtra("from_setting", false)){
            return "CHANGE PASSWORD";
        }else {
            return "FORGOT PASSWORD";
        }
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
     * Resend reuses the "email_user" extra instead of asking again. The token it returns is not
     * stored, so reset() keeps using the token from the launching intent.
     */
    @OnClick(R.id.tv_resend_otp) void resendOTP(){
        CustomProgressDialog.showDialog(this);

        Map<String, String> headers=new HashMap<>();
        headers.put("x-tjpappid", "YOUR_APP_ID");

        new UserImp(this, new ForgotPasswordView() {
            @Override
            public void onSuccess(ForgotPasswordModel data) {
                CustomProgressDialog.stopDialog();
                // A toast appears only when the response carries a token. Otherwise the dialog
                // simply closes with no message.
                if (data.getData().getToken() != null) {
                    Toast.makeText(ForgotPasswordOtpActivity.this,  getString(R.string.resend_otp_message), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String msg) {
                CustomProgressDialog.stopDialog();
                Toast.makeText(ForgotPasswordOtpActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }).forgotPassword(getIntent().getStringExtra("email_user"), headers);
    }

    @OnClick(R.id.btn_reset) void reset(){
        CustomProgressDialog.showDialog(this);

        Map headers=new HashMap();
        // The header is built by string concatenation, so a missing "token" extra produces "Bearer
        // null".
        headers.put("Authorization", "Bearer " + getIntent().getStringExtra("token"));


        new UserImp(this, new ValidateOtpView() {
            @Override
            public void onSuccess(ValidateOtpModel data) {
                CustomProgressDialog.stopDialog();
                // Any onSuccess call leads to the reset screen, and the returned ValidateOtpModel
                // is not inspected.
                Intent intent = new Intent(
                        ForgotPasswordOtpActivity.this
                        , ResetPasswordActivity.class
                );

                intent.putExtra("token", getIntent().getStringExtra("token"));
                // The flag is read again from this screen's intent with the same false default, so
                // ResetPasswordActivity gets exactly what this screen received.
                intent.putExtra("from_setting", getIntent().getBooleanExtra("from_setting", false));

                startActivity(intent);

            }

            @Override
            public void onError(String msg) {
                CustomProgressDialog.stopDialog();
                Toast.makeText(ForgotPasswordOtpActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }).validateOtpCode(mETCode.getText().toString(), headers);

    }
}
