/*
 * Shows one notification's title and description, taken from a serialized ContentNotif passed in
 * the launching intent under the extra name CONTENT_NOFIF. When that extra is absent, the screen
 * opens MainActivity and closes itself instead of showing empty fields. The remaining overrides
 * give the base activity its theme, layout and toolbar settings: a back arrow, white icons, and
 * toolbar and title colors read from theme attributes.
 */
package com.lornelix.ndroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.notif.ContentNotif;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.Shortcut;

public class DetailNotificationActivity extends BaseActivity {
    private static final String TAG = "DetailNotificationActivity";
    @BindView(R.id.label_title)
    TextView tvTitle;
    @BindView(R.id.label_desc)
    TextView tvDesc;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Set only when the intent carries the extra; it stays null on the redirect path.
     */
    private ContentNotif contentNotif;

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_detail_notification;
    }

    @Override
    protected Toolbar setToolbar() {
        return mToolbar;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.notification);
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
    protected void onViewReady(Bundle savedInstanceState) {
        firebaseLogCurrentScreen("Detail Notif View", this);
        // The extra name must match the key used by whatever launches this screen exactly; any
        // other spelling lands in the else branch and redirects.
        if (getIntent().getSerializableExtra("CONTENT_NOFIF") != null) {
            contentNotif = (ContentNotif) getIntent().getSerializableExtra("CONTENT_NOFIF");
            Log.e(TAG, contentNotif.getTitle());
            tvTitle.setText(contentNotif.getTitle());
            tvDesc.setText(contentNotif.getDescription());

        } else {
            Log.e(TAG, "CONTENT_NOFIF NULL");
            startActivity(new Intent(getActivity(), MainActivity.class));
            // Finishing removes this screen from the back stack, so pressing back from
            // MainActivity does not return to a blank detail view.
            finish();
        }
    }
}
