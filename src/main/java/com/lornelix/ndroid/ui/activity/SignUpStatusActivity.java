/*
 * Shows the registration status screen that SignUpActivity opens after a successful sign-up, with
 * its toolbar, title, colours and back button supplied through the base class hooks.
 */
package com.lornelix.ndroid.ui.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.ui.core.BaseActivity;

public class SignUpStatusActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_sign_up_status;
    }

    @Override
    protected int setThemeStyle() {
        // The theme comes from the user's saved preference, as on the other sign-up screens.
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
        firebaseLogCurrentScreen("Sign Up Status View",this);
        // The registration action is logged on every call, in addition to the screen view, so each
        // setup of this screen counts once more.
        firebaseLogAction("ANDROID_USER_SUCCESSFULLY_REGISTERED","ANDROID_USER_SUCCESSFULLY_REGISTERED");

    }

}
