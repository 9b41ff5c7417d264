/*
 * Works as the onboarding entry screen, running full screen with no toolbar. onViewReady logs the
 * screen view and the app signing-key hash, asks Google Play for an in-app update and starts an
 * immediate update flow if one is allowed. If channel data is already stored, it skips onboarding
 * and goes to the section picker (after clearing the channel list) or to MainActivity, then
 * finishes; otherwise it waits for the button, bound by GettingStartedActivity_ViewBinding, to
 * open the section picker. onResume resumes an update flow that is already running.
 */
package com.lornelix.ndroid.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.OnClick;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.notif.ContentNotif;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.ui.core.BaseActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GettingStartedActivity extends BaseActivity {
    private static final String TAG = "GettingStartedActivity";

    @Override
    protected boolean isToolbarHasBack() {
        return false;
    }

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_init;
    }

    /**
     * This screen has no toolbar, so the toolbar, its title and its colours are reported as null
     * or 0.
     */
    @Override
    protected Toolbar setToolbar() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return null;
    }

    @Override
    protected int setToolbarColor() {
        return 0;
    }

    @Override
    protected int setIconColor() {
        return 0;
    }

    @Override
    protected int setTitleColor() {
        return 0;
    }

    /**
     * Created in onViewReady and dereferenced in onResume, so onViewReady must run before the
     * first resume.
     */
    AppUpdateManager appUpdateManager;
    /**
     * Links the update flow's result back to onActivityResult.
     */
    private static final int MY_REQUEST_CODE = 9876;


    private void hideNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        firebaseLogCurrentScreen("Getting Started View", this);
        hideNavigationBar();

        // The returned hash is discarded, so this call only writes it to the log.
        printKeyHash(this);

        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        // Runs asynchronously once Play answers; the flow starts only when an update is available
        // and the IMMEDIATE type is allowed, and a failed launch is only printed.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(result -> {
            if (result.updateAvailability()
                    == UpdateAvailability.UPDATE_AVAILABLE) {

                if (result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(
                                result,
                                AppUpdateType.IMMEDIATE,
                                this,
                                MY_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        UserPreferences userPreferences = UserPreferences.newInstance(getApplicationContext());
        // Both the channel list and its data must be present to skip onboarding; otherwise the
        // screen stays open and waits for the button.
        if (userPreferences.getChannelList() != null && getUserPreferences().getChannelListData() != null) {
            // When a list exists but isSetChannelList reports false, it is cleared and the user is
            // sent to pick sections again.
            if (!userPreferences.isSetChannelList()) {
                userPreferences.clearChannelList();
                actionToSectionPreference();
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            // Finishing in both branches removes this screen from the back stack.
            finish();
        }


    }

    /**
     * Returns the Base64 SHA digest of the last signing certificate, or null if there are no
     * signatures or any step throws; flag 0 is Base64.DEFAULT, which ends the string with a line
     * break.
     */
    public static String printKeyHash(Activity context) {
        PackageInfo packageInfo;
        String key = null;
        try {
            String packageName = context.getApplicationContext().getPackageName();
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Log.e("Package Name=", context.getApplicationContext().getPackageName());
            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                key = new String(Base64.encode(md.digest(), 0));
                Log.e("Key Hash=", key);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("Name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return key;
    }


    /**
     * Called through the debouncing listener set up in GettingStartedActivity_ViewBinding.
     */
    @OnClick(R.id.btn_getting_started)
    void started() {
        actionToSectionPreference();
    }

    private void actionToSectionPreference() {
        Intent intent = new Intent(this, SectionPreferencesActivity.class);
        startActivity(intent);
    }

    /**
     * Parses the JSON payload into a ContentNotif and opens ReceivedNotifActivity in a cleared
     * task, so it becomes the only activity before this one finishes.
     */
    private void handleNotif(String dataNotif){
        ContentNotif contentNotif = new Gson().fromJson(dataNotif, ContentNotif.class);
        Intent intent = new Intent(this, ReceivedNotifActivity.class);
        intent.putExtra("CONTENT_NOFIF", contentNotif);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results from the update request are checked, and a failed or cancelled flow is just
        // logged.
        if (requestCode == MY_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                Log.e("failed",
                        "Update flow failed! Result code: " + resultCode);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        result -> {

                            // If an in-app update is already running, resume the update.
                            if (result.updateAvailability()
                                    == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {

                                try {
                                    appUpdateManager.startUpdateFlowForResult(
                                            result,
                                            AppUpdateType.IMMEDIATE,
                                            this,
                                            MY_REQUEST_CODE);
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                }
                            }

                        });
    }

}
