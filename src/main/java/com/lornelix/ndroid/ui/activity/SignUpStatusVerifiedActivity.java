/*
 * Shows the verified sign-up status screen with the same toolbar setup as the other status screen,
 * and sends the user on to sign in from its btn_back button.
 */
package com.lornelix.ndroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.ui.core.BaseActivity;

public class SignUpStatusVerifiedActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_sign_up_status_verified;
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
        return getResources().getString(R.string.sign_up_status);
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
        // Only the screen view is logged here, not the registration action.
        firebaseLogCurrentScreen("Sign Up Status Verified View",this);
    }

    /**
     * Starts SignInActivity and finishes this one, so pressing back from sign-in does not return
     * here.
     */
    @OnClick(R.id.btn_back)
    void login() {
        startActivity(new Intent(this, SignInActivity.class));
        finish();
    }
}
