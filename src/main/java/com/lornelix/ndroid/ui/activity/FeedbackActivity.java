/*
 * Shows a feedback screen with three tappable rows: one opens a contact page in WebActivity, and
 * the other two each build a plain-text technical report and pass it to an email app through an
 * ACTION_SENDTO intent. The overrides give BaseActivity this screen's layout, theme, toolbar and
 * colours. onViewReady attaches the click listeners and reads the @BindView fields, so those
 * fields must already be bound when it runs. Both email handlers build the same report from Build
 * fields, a fixed app version and the stored user preferences. They differ only in subject, log
 * message and the capitalisation of two fallback lines.
 */
package com.lornelix.ndroid.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.ui.adapter.contact.ContactAdapter;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.CryptoUtil;
import com.lornelix.ndroid.util.Shortcut;

public class FeedbackActivity extends BaseActivity {

    /**
     * ButterKnife fills these view fields from activity_feedback. They stay null until binding, so
     * nothing may touch them earlier than onViewReady.
     */
    @BindView(R.id.tv_contact_us) TextView tvContactUS;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.tv_something_not_working) TextView tvSomethingNotWorking;
    @BindView(R.id.tv_general_feedback) TextView tvGeneralFeedback;
    private ContactAdapter adapter;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_feedback;
    }

    @Override
    protected int setThemeStyle() {
        // The theme comes from the user's saved preference. Because of this, the attribute colours
        // resolved below follow whichever theme the user chose.
        return getUserPreferences().getUserTheme();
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
        return getResources().getString(R.string.feedback);
    }

    @Override
    protected int setToolbarColor() {
        return Shortcut.getAttributeColor(this, R.attr.colorPrimary);
    }

    @Override
    protected int setIconColor() {
        // The icon colour is fixed white, so it stays the same whatever theme is active, unlike
        // the toolbar and title colours.
        return ContextCompat.getColor(this,android.R.color.white);
    }

    @Override
    protected int setTitleColor() {
        return Shortcut.getAttributeColor(this, R.attr.textPrimaryLight);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Reports this screen under the label "Feedback View" each time the view becomes ready.
        firebaseLogCurrentScreen("Feedback View", this);
        tvContactUS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page address travels in the "url" extra, so the key must match what
                // WebActivity reads. The intent starts from this activity's startActivity, even
                // though it is built with the application context.
                startActivity(new Intent(getApplicationContext(), WebActivity.class).putExtra("url", "https://www.news.example/contact-us"));
            }
        });
        tvSomethingNotWorking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // EXTRA_EMAIL and EXTRA_CC take String arrays, so the single resource recipient
                // and the single fixed CC address are each wrapped in an array.
                String to[] = {getString(R.string.email_feedback)};
                String cC[] = {"feedback@news.example"};
                String versionSdk = "Version SDK: " + Build.VERSION.SDK_INT ;
                // This line reads the JVM system property os.version, not a Build.VERSION field.
                // The SDK level on the line above is the only value taken from Build.VERSION.
                String versionRelease = "OS Version: " + System.getProperty("os.version");
                String device = "Device: " + Build.DEVICE;

                // The version name and code are literals, not read from the installed package, so
                // the report shows these values in any build. They fill the two arguments of
                // R.string.version in order: name "1.9.87", then code "257".
                String appVersionName = "1.9.87";
                int appVersionCode = 257;
                String appVersion  = "App Version: " + getResources().getString(R.string.version, appVersionName, String.valueOf(appVersionCode));

                String deviceModel = "Device Model: " + Build.MODEL;
                String deviceProduct = "Product: " + Build.PRODUCT;



                String userId;
                String userEmail;
                // This stays "not premium" unless a user key exists and getUserIsPremium() returns
                // true.
                String isPremium = "user is not premium";

                // A non-null user key counts as logged in. Without a key, both user lines become
                // fixed messages and no ID or email is read.
                if (getUserPreferences().getUserKey() != null){
                    String decryptedIdUser = null;
                    try {
                        // The ID goes through CryptoUtil.encryptString with a fixed key, so the
                        // report carries that output instead of the raw ID. A null ID or any
                        // exception from the call yields a marker string instead, and the
                        // exception is logged, so the email is still composed.
                        if (getUserPreferences().getUserId() != null) {

                            decryptedIdUser = CryptoUtil.encryptString(getUserPreferences().getUserId().toString(), "YOUR_ENCRYPTION_KEY");
                        }else{
                            decryptedIdUser = "User ID is null";
                        }
                    } catch (Exception e) {
                        Log.e("FeedbackActivity", "Error encrypting user ID", e);
                        decryptedIdUser = "N/A (Encryption Error)";
                    }

                    userId = "User ID: "+ decryptedIdUser;
                    // The email is concatenated as returned, so a null value shows up as "User
                    // Email: null".
                    userEmail = "User Email: "+ getUserPreferences().getUserEmail();
                    if (getUserPreferences().getUserIsPremium()) {
                        isPremium = "User: is premium";
                    }
                }else {
                    userId = "User not logged in";
                    userEmail = "email is empty";
                }

                //Final Text to send via email
                StringBuilder emailBodyBuilder = new StringBuilder();
                // Ten newlines leave empty lines above the technical section, giving room to write
                // a message before it.
                emailBodyBuilder.append("\n\n\n\n\n\n\n\n\n\nTechnical Information:\n");
                emailBodyBuilder.append(versionSdk).append("\n");
                emailBodyBuilder.append(versionRelease).append("\n");
                emailBodyBuilder.append(appVersion).append("\n");
                emailBodyBuilder.append(device).append("\n");
                emailBodyBuilder.append(deviceModel).append("\n");
                emailBodyBuilder.append(deviceProduct).append("\n");
                emailBodyBuilder.append(userId).append("\n");
                emailBodyBuilder.append(isPremium).append("\n");
                // The last line has no trailing newline, so the body ends with the email line.
                emailBodyBuilder.append(userEmail);

                String emailBody = emailBodyBuilder.toString();

                //Creating SendMail Intent
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                // A bare mailto: URI with ACTION_SENDTO limits resolution to apps that handle
                // mailto. The recipients come from the extras, not from the URI.
                emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this

                emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
                emailIntent.putExtra(Intent.EXTRA_CC, cC);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Something Wrong with the Sample News Android App");
                emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);

                // When no app resolves the intent, startActivity throws ActivityNotFoundException.
                // The catch shows a short toast so the tap does not crash the screen.
                try {
                    //Starting SendMail Intent
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(FeedbackActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // This handler repeats the report built above, with its own subject and log text, so any
        // change to the report format has to be made in both handlers.
        tvGeneralFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String to[] = {getString(R.string.email_feedback)};
                String cC[] = {"feedback@news.example"};
                String versionSdk = "Version SDK: " + Build.VERSION.SDK_INT ;
                String versionRelease = "OS Version: " + System.getProperty("os.version");
                String device = "Device: " + Build.DEVICE;

                String appVersionName = "1.9.87";
                int appVersionCode = 257;
                String appVersion  = "App Version: " + getResources().getString(R.string.version, appVersionName, String.valueOf(appVersionCode));

                String deviceModel = "Device Model: " + Build.MODEL;
                String deviceProduct = "Product: " + Build.PRODUCT;



                String userId;
                String userEmail;
                // This default and "Email is empty" below are capitalised, unlike their
                // counterparts in the other handler.
                String isPremium = "User is not premium";

                if (getUserPreferences().getUserKey() != null){
                    String decryptedIdUser = null;
                    try {
                        if (getUserPreferences().getUserId() != null) {

                            decryptedIdUser = CryptoUtil.encryptString(getUserPreferences().getUserId().toString(), "YOUR_ENCRYPTION_KEY");
                        }else{
                            decryptedIdUser = "User ID is null";
                        }
                    } catch (Exception e) {
                        Log.e("FeedbackActivity", "Error encrypting user ID for general feedback", e);
                        decryptedIdUser = "N/A (Encryption Error)";
                    }

                    userId = "User ID: "+ decryptedIdUser;
                    userEmail = "User Email: "+ getUserPreferences().getUserEmail();
                    if (getUserPreferences().getUserIsPremium()) {
                        isPremium = "User: is premium";
                    }
                }else {
                    userId = "User not logged in";
                    userEmail = "Email is empty";
                }

                //Final Text to send via email
                StringBuilder emailBodyBuilder = new StringBuilder();
                emailBodyBuilder.append("\n\n\n\n\n\n\n\n\n\nTechnical Information:\n");
                emailBodyBuilder.append(versionSdk).append("\n");
                emailBodyBuilder.append(versionRelease).append("\n");
                emailBodyBuilder.append(appVersion).append("\n");
                emailBodyBuilder.append(device).append("\n");
                emailBodyBuilder.append(deviceModel).append("\n");
                emailBodyBuilder.append(deviceProduct).append("\n");
                emailBodyBuilder.append(userId).append("\n");
                emailBodyBuilder.append(isPremium).append("\n");
                emailBodyBuilder.append(userEmail);

                String emailBody = emailBodyBuilder.toString();

                //Creating SendMail Intent
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this

                emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
                emailIntent.putExtra(Intent.EXTRA_CC, cC);
                // The subject is the only text that tells the two kinds of report apart.
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "General Feedback on the Sample News Android App");
                emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);

                try {
                    //Starting SendMail Intent
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(FeedbackActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
