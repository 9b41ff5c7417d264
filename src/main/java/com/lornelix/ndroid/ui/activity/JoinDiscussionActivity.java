package com.lornelix.ndroid.ui.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.ui.core.BaseActivity;

/**
 * Opened by the discussion screen's join button: a plain page that tells the reader how to take
 * part in the discussions listed there.
 */
public class JoinDiscussionActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_join_discussion;
    }

    @Override
    protected Toolbar setToolbar() {
        return mToolbar;
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.join_discussion_title);
    }

    @Override
    protected boolean isToolbarHasBack() {
        return true;
    }

    // Same toolbar colours as the discussion screen.
    @Override
    protected int setToolbarColor() {
        return ContextCompat.getColor(this, android.R.color.white);
    }

    @Override
    protected int setIconColor() {
        return ContextCompat.getColor(this, android.R.color.black);
    }

    @Override
    protected int setTitleColor() {
        return ContextCompat.getColor(this, R.color.textPrimaryDark);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        firebaseLogCurrentScreen("Join Discussion View", this);
    }
}
