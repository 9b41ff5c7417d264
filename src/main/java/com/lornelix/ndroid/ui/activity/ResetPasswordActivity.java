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
import com.lornelix.ndroid.model.user.UserModel;
import com.lornelix.ndroid.presenter.user.UserImp;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.CustomProgressDialog;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.view.UserView;

import java.util.HashMap;
import java.util.Map;

/**
 * Last step of password reset: sends the new password with the token of the validated code. It
 * then returns to the settings (from_setting) or to sign-in.
 */
public class ResetPasswordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_password)
    EditText mETPassword;
    @BindView(R.id.et_confirm_password)
    EditText mETConfirmPassword;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        firebaseLogCurrentScreen("Reset Password View", this);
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
        // Same wording as ForgotPasswordOtpActivity for the same from_setting.
        if (getIntent().getBooleanExtra("from_setting", false)) {
            return "CHANGE PASSWORD";
        } else {
            return "FORGOT PASSWORD";
        }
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

    /**
     * Flags every empty field, not just the first. Returns true when any field is empty.
     */
    private boolean checkError() {
        boolean isError = false;

        if (mETPassword.getText().toString().isEmpty()) {
            mETPassword.setError(getResources().getString(R.string.password_cannot_be_empty));
            isError = true;
        }

        if (mETConfirmPassword.getText().toString().isEmpty()) {
            mETConfirmPassword.setError(getResources().getString(R.string.confirm_password_cannot_be_empty));
            isError = true;
        }

        return isError;
    }

    // Returns true when the two password fields differ.
    private boolean checkPassMatch() {
        return !mETConfirmPassword.getText().toString().equals(mETPassword.getText().toString());
    }

    @OnClick(R.id.btn_reset)
    void reset() {
        if (!checkError()) {
            if (checkPassMatch()) {
                mETPassword.setError(getResources().getString(R.string.password_didnt_match));
                mETConfirmPassword.setError(getResources().getString(R.string.password_didnt_match));
            } else {
                mETPassword.setError(null);
                mETConfirmPassword.setError(null);

                CustomProgressDialog.showDialog(this);

                // The token of the validated code authorises the reset, as it did the code check.
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + getIntent().getStringExtra("token"));

                new UserImp(this, new UserView() {
                    @Override
                    public void onSuccess(UserModel userModel) {
                        CustomProgressDialog.stopDialog();
                        Toast.makeText(ResetPasswordActivity.this,
                                getString(R.string.reset_password_success), Toast.LENGTH_SHORT).show();
                        backToStart();
                    }

                    @Override
                    public void onError(String message) {
                        CustomProgressDialog.stopDialog();
                        Toast.makeText(ResetPasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }).resetNewPassword(mETPassword.getText().toString(),
                        mETConfirmPassword.getText().toString(), headers);
            }
        }
    }

    /**
     * Returns to the screen the flow started from, closing the steps above it: the settings for a
     * change of password, sign-in for a forgotten one. An open screen is reused, not restarted.
     */
    private void backToStart() {
        Intent intent;
        if (getIntent().getBooleanExtra("from_setting", false)) {
            intent = new Intent(this, SettingActivity.class);
        } else {
            intent = new Intent(this, SignInActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
