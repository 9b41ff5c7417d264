/*
 * Builds the settings screen. It reads the stored user preferences, shows them in switches,
 * spinners and a location checkbox, and writes changes back through getUserPreferences().
 * onViewReady wires the listeners and branches on whether a user key is present. That choice
 * either enables or locks the notification and dark-mode controls, and shows either the login row
 * or the account rows. Theme and notification changes call recreate() so the screen is rebuilt
 * from the new values. The location checkbox is kept in step with the runtime permission in
 * onViewReady, onResume and onRequestPermissionsResult. Logging out clears the user and restarts
 * the app at a main screen chosen by app type.
 */
package com.lornelix.ndroid.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.action.social.GoogleAction;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.weekender_ui.WeekenderMainActivity;

public class SettingActivity extends BaseActivity {

  /**
   * Set true only around the dialog's own setChecked(false). This lets the location listener tell
   * that uncheck apart from the user's and skip the disable snackbar.
   */
  boolean isFromDialog = false;

  @BindView(R.id.toolbar)
  Toolbar mToolbar;

  @Override protected int setLayoutResource() {
    return R.layout.activity_setting;
  }

  /**
   * onViewReady compares this same stored theme with the night style to decide the dark-mode
   * switch state and row backgrounds.
   */
  @Override protected int setThemeStyle() {
    return getUserPreferences().getUserTheme();
  }

  @Override protected boolean isToolbarHasBack() {
    return true;
  }

  @Override protected Toolbar setToolbar() {
    return mToolbar;
  }

  @Override protected String setToolbarTitle() {
    return getResources().getString(R.string.settings);
  }

  @Override protected int setToolbarColor() {
    return Shortcut.getAttributeColor(this, R.attr.colorPrimary);
  }

  @Override protected int setIconColor() {
    return ContextCompat.getColor(this, android.R.color.white);
  }

  @Override protected int setTitleColor() {
    return Shortcut.getAttributeColor(this, R.attr.textPrimaryLight);
  }

  // FONT SIZE
  @BindView(R.id.spin_font_size)
  AppCompatSpinner mACSFontSize;

  // THEME
  @BindView(R.id.spin_theme_setting)
  AppCompatSpinner mCBNightMode;

  /**
   * Switched by the dark-mode listener in onViewReady; it starts checked only when the stored
   * theme is the night style.
   */
  @BindView(R.id.switch_darkmode)
  Switch mSwitchDarkmode;

  // NOTIFICATION
  @BindView(R.id.cb_daily_notif)
  CheckBox mCBNotification;

  /**
   * Enabled only when a user key exists; otherwise it stays disabled and its row shows a toast.
   */
  @BindView(R.id.switch_notification)
  Switch mSwitchNotification;

  // HISTORY SETTING
  @BindView(R.id.spin_history_setting)
  AppCompatSpinner mACSHistorySetting;

  // LOCATION
  @BindView(R.id.cb_location)
  CheckBox mCBLocation;

  // VERSION APP
  @BindView(R.id.tv_version_app)
  TextView mTVVersion;

  @BindView(R.id.ll_version)
  LinearLayout mllVersion;

  @BindView(R.id.ll_term)
  LinearLayout mllTerm;

  @BindView(R.id.ll_privacy)
  LinearLayout mllPrivacy;

  @BindView(R.id.ll_contact)
  LinearLayout mllContact;

  @BindView(R.id.ll_about)
  LinearLayout mllAbout;

  @BindView(R.id.ll_notification)
  LinearLayout mllNotification;

  @BindView(R.id.ll_preferences)
  LinearLayout mllPreferences;

  @BindView(R.id.ll_Dark_Mode)
  LinearLayout mllDarkMode;

  @BindView(R.id.ll_account_detail)
  LinearLayout mllAccountDetail;

  @BindView(R.id.ll_account_login)
  LinearLayout mllAccountLogin;

  @BindView(R.id.ll_account_log_out)
  LinearLayout mllAccountLogout;

  @BindView(R.id.ll_account_change_password)
  LinearLayout mllAccountChangePassword;

  @BindView(R.id.ll_font_size)
  LinearLayout mllFontSize;

  @BindView(R.id.ll_change_password)
  LinearLayout mLLChangePassword;

  @Override protected void onViewReady(Bundle savedInstanceState) {

    configureSystemUI();

    firebaseLogCurrentScreen("Setting View", this);

    // Only the night style swaps the rows to the dark background. Any other theme keeps the
    // layout's own backgrounds and leaves the dark-mode switch unchecked.
    if (getUserPreferences().getUserTheme() == R.style.AppThemeNight_NoActionBar) {
      mSwitchDarkmode.setChecked(true);
      mllAccountDetail.setBackground(getDrawable(R.drawable.bg_setting_black));
      mllAccountChangePassword.setBackground(getDrawable(R.drawable.bg_setting_black));
      mllAccountLogout.setBackground(getDrawable(R.drawable.bg_setting_black));
      mllFontSize.setBackground(getDrawable(R.drawable.bg_setting_black));
      mllPreferences.setBackground(getDrawable(R.drawable.bg_setting_black));
      mllDarkMode.setBackground(getDrawable(R.drawable.bg_setting_black));
      mllPreferences.setBackground(getDrawable(R.drawable.bg_setting_black));
      mllNotification.setBackground(getDrawable(R.drawable.bg_setting_black));
      mllAbout.setBackground(getDrawable(R.drawable.bg_setting_black));
      mllContact.setBackground(getDrawable(R.drawable.bg_setting_black));
      mllTerm.setBackground(getDrawable(R.drawable.bg_setting_black));
      mllPrivacy.setBackground(getDrawable(R.drawable.bg_setting_black));
      mllVersion.setBackground(getDrawable(R.drawable.bg_setting_black));
    }

    mllPreferences.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startActivity(new Intent(getApplicationContext(), SectionPreferencesActivity.class));
      }
    });

    // NOTIFICATION
    mSwitchNotification.setChecked(getUserPreferences().getUserNotification());

    // The saved state is set before any listener is attached, so the initial setChecked writes
    // nothing back. With a user key, each toggle is saved and the activity is recreated. Without
    // one, tapping the row explains the lock with a toast.
    if (getUserPreferences().getUserKey() != null) {
      mSwitchNotification.setEnabled(true);
      mSwitchNotification.setOnCheckedChangeListener((compoundButton, isChecked) -> {
        getUserPreferences().setUserNotification(isChecked);
        recreate();
      });
    } else {
      mllNotification.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Shortcut.toastShort(getApplicationContext(), "Log in to modify notification setting.");
        }
      });
      mSwitchNotification.setEnabled(false);
    }

    // Clears the stored user first. Google sign-out and access revocation start only when
    // GoogleAction has a client. Both tasks run asynchronously and their listeners only log
    // success. restartApp() is called straight away without waiting for them.
    mllAccountLogout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        getUserPreferences().clearUser();
        GoogleAction action = GoogleAction.init(getApplicationContext());
        if (action.getClient() != null) {
          action.getClient()
              .signOut()
              .addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override public void onComplete(Task<Void> task) {
                  if (task.isSuccessful()) {
                    Log.e("Setting Activity", "LOGOUT GOOGLE SUCCESS");
                  }
                }
              });
          action.getClient()
              .revokeAccess()
              .addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override public void onComplete(Task<Void> task) {
                  if (task.isSuccessful()) {
                    Log.e("Setting Activity", "REVOKE ACCESS GOOGLE SUCCESS");
                  }
                }
              });
        }
        restartApp();
      }
    });

    // Account rows follow the stored user's key. A non-empty key shows the change-password, detail
    // and logout rows and hides login. An empty key shows only the login row.
    if (!getUserPreferences().getUser().getKey().isEmpty()) {
      mllAccountLogin.setVisibility(View.GONE);
      mllAccountChangePassword.setVisibility(View.VISIBLE);
      mllAccountDetail.setVisibility(View.VISIBLE);
      mllAccountLogout.setVisibility(View.VISIBLE);
      mllAccountChangePassword.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          startActivity(new Intent(getApplicationContext(), ChangePasswordActivity.class));
        }
      });

      mllAccountDetail.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent intent = new Intent(getApplicationContext(), MainActivity.class);
          intent.putExtra("target_tab", "account");
          startActivity(intent);
        }
      });
    } else {
      mllAccountLogin.setVisibility(View.VISIBLE);
      mllAccountChangePassword.setVisibility(View.GONE);
      mllAccountDetail.setVisibility(View.GONE);
      mllAccountLogout.setVisibility(View.GONE);
      mllAccountLogin.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Request code 1 is matched in onActivityResult, which recreates this screen after a
          // successful sign-in so the account rows switch over.
          startActivityForResult(new Intent(getApplicationContext(), SignInActivity.class), 1);
        }
      });
    }

    // The version text is filled from two fixed values passed as format arguments to
    // R.string.version.
    mTVVersion.setText(
        getResources().getString(R.string.version, "1.9.87", String.valueOf(257)));

    final ArrayAdapter adapterFontArr = new ArrayAdapter<>(this, R.layout.item_spinner,
        getResources().getStringArray(R.array.font_size_arr));
    mACSFontSize.setAdapter(adapterFontArr);

    // Stored sizes 75, 100 and 150 map to positions 0, 1 and 2, and any other stored value falls
    // back to position 1. For example, a stored 150 selects position 2.
    if (adapterFontArr.getCount() > 0) {
      int fontValue = getUserPreferences().getUserFontSize();
      switch (fontValue) {
        case 75:
          mACSFontSize.setSelection(0);
          break;
        case 100:
          mACSFontSize.setSelection(1);
          break;
        case 150:
          mACSFontSize.setSelection(2);
          break;
        default:
          mACSFontSize.setSelection(1);
          break;
      }
    }

    // Maps the chosen label back to a size by its text, not its position, so font_size_arr labels
    // must read Small, Medium and Large (case ignored). An unrecognised label stores 100. Spinners
    // also report their initial selection, which writes the current size back unchanged when
    // labels and positions agree.
    mACSFontSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if (((String) adapterFontArr.getItem(position)).equalsIgnoreCase("Small")) {
          updateFontSize(75);
        } else if (((String) adapterFontArr.getItem(position)).equalsIgnoreCase("Medium")) {
          updateFontSize(100);
        } else if (((String) adapterFontArr.getItem(position)).equalsIgnoreCase("Large")) {
          updateFontSize(150);
        } else {
          updateFontSize(100);
        }
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    final ArrayAdapter adapterNightMode = new ArrayAdapter<>(this, R.layout.item_spinner,
        getResources().getStringArray(R.array.darkmode_setting_arr));
    mCBNightMode.setAdapter(adapterNightMode);

    // Selection follows the stored theme value for 0, 1 and 2. Any other value leaves the spinner
    // on its first item.
    int valueMode = getUserPreferences().getUserThemeValue();

    switch (valueMode) {
      case 0:
        mCBNightMode.setSelection(0);
        break;
      case 1:
        mCBNightMode.setSelection(1);
        break;
      case 2:
        mCBNightMode.setSelection(2);
        break;
    }

    // Dark mode, like notifications, is editable only with a user key. A toggle stores 1 when
    // checked and 0 otherwise, then recreate() rebuilds the screen so the theme and row
    // backgrounds are applied again.
    if (getUserPreferences().getUserKey() != null) {
      mSwitchDarkmode.setOnCheckedChangeListener((buttonView, isChecked) -> {
        if (isChecked) {
          getUserPreferences().setUserTheme(1);
        } else {
          getUserPreferences().setUserTheme(0);
        }
        recreate();
      });
    } else {
      mllDarkMode.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Shortcut.toastShort(getApplicationContext(), "Log in to use dark mode.");
        }
      });
      mSwitchDarkmode.setEnabled(false);
    }

    final ArrayAdapter adapterHistory = new ArrayAdapter<>(this, R.layout.item_spinner,
        getResources().getStringArray(R.array.history_setting_arr));
    mACSHistorySetting.setAdapter(adapterHistory);

    // The checkbox mirrors the location permission before its listener is attached, so this
    // initial state triggers no prompt.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      mCBLocation.setChecked(false);
    } else {
      mCBLocation.setChecked(true);
    }

    // Checking requests the permission if it is missing. When Android says a rationale should be
    // shown, a non-cancelable dialog explains first; otherwise the system request is made
    // directly. Both paths use request code 1, handled in onRequestPermissionsResult. Unchecking
    // by the user shows an indefinite snackbar whose action opens this app's system details
    // screen.
    mCBLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          if (ContextCompat.checkSelfPermission(SettingActivity.this,
              Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(SettingActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION)) {

              final AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
              builder.setMessage(getResources().getString(R.string.enable_gps))
                  .setCancelable(false)
                  .setPositiveButton(getResources().getString(R.string.yes),
                      new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                          ActivityCompat.requestPermissions(SettingActivity.this,
                              new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 1);
                        }
                      })
                  .setNegativeButton(getResources().getString(R.string.no),
                      new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                          // The flag brackets this call because the listener runs synchronously
                          // inside setChecked. Clearing it afterwards lets later unchecks by the
                          // user show the snackbar again.
                          isFromDialog = true;
                          mCBLocation.setChecked(false);
                          isFromDialog = false;
                          dialog.cancel();
                        }
                      });
              final AlertDialog alert = builder.create();
              alert.show();
            } else {
              ActivityCompat.requestPermissions(SettingActivity.this,
                  new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 1);
            }
          } else {
            // The permission is already held, so the box simply stays checked.
            mCBLocation.setChecked(true);
          }
        } else if (!isFromDialog) {
          Snackbar.make(findViewById(android.R.id.content),
              getResources().getString(R.string.permission_disable_msg),
              Snackbar.LENGTH_INDEFINITE)
              .setAction(getResources().getString(R.string.disable), new View.OnClickListener() {
                @Override public void onClick(View view) {
                  Intent intent = new Intent();
                  intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                  intent.addCategory(Intent.CATEGORY_DEFAULT);
                  // The package URI targets this app's own entry. NEW_TASK, NO_HISTORY and
                  // EXCLUDE_FROM_RECENTS keep that settings screen out of this app's back stack
                  // and recents list.
                  intent.setData(Uri.parse("package:" + getPackageName()));
                  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                  intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                  startActivity(intent);
                }
              })
              .show();
        }
      }
    });
  }

  /**
   * The newsletter needs a user key; without one, a long toast is shown instead of opening it.
   */
  @OnClick(R.id.ll_newsletter) void loadNewsletter() {
    if (getUserPreferences().getUserKey() != null) {
      startActivity(new Intent(this, NewsletterActivity.class));
    } else {
      Shortcut.toastLong(this, "Login is required to access the newsletter");
    }
  }

  /**
   * finish() and finishAffinity() close this screen and the activities below it in its affinity.
   * MainActivity is then started fresh, so Back always leads to the main screen rather than to
   * whatever opened settings.
   */
  @Override public void onBackPressed() {
    finish();
    finishAffinity();
    Intent intent;
    intent = new Intent(SettingActivity.this, MainActivity.class);

    startActivity(intent);
  }

  @OnClick(R.id.ll_change_password) void changePassword() {
    startActivity(new Intent(this, ChangePasswordActivity.class));
  }

  /**
   * Logs a SELECT_CONTENT analytics event named after the About label, then opens the page in
   * WebActivity through the url extra. The contact, privacy and terms handlers below follow the
   * same two steps with their own label and address.
   */
  @OnClick(R.id.ll_about) void onClick() {
    Bundle params = new Bundle();
    params.putString(FirebaseAnalytics.Param.ITEM_NAME, getResources().getString(R.string.about));
    getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    startActivity(new Intent(this, WebActivity.class).putExtra("url",
        "https://www.daily-news.example/about?clean=true"));
  }

  @OnClick(R.id.ll_contact) void onClickContact() {
    Bundle params = new Bundle();
    params.putString(FirebaseAnalytics.Param.ITEM_NAME,
        getResources().getString(R.string.contact_us));
    getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    startActivity(new Intent(this, WebActivity.class).putExtra("url",
        "https://www.daily-news.example/contact-us"));
  }

  @OnClick(R.id.ll_privacy) void privacyPolicy() {
    Bundle params = new Bundle();
    params.putString(FirebaseAnalytics.Param.ITEM_NAME,
        getResources().getString(R.string.privacy_policy));
    getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    startActivity(new Intent(this, WebActivity.class).putExtra("url",
        "https://www.daily-news.example/privacy?clean=true"));
  }

  @OnClick(R.id.ll_term) void termsAndCondition() {
    Bundle params = new Bundle();
    params.putString(FirebaseAnalytics.Param.ITEM_NAME,
        getResources().getString(R.string.term_and_condition));
    getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    startActivity(new Intent(this, WebActivity.class).putExtra("url",
        "https://www.daily-news.example/terms?clean=true"));
  }

  /**
   * Handles request code 1 from the location checkbox. An empty result array, which Android
   * delivers when the request is interrupted, counts as a denial. On denial the box is unchecked
   * and an indefinite snackbar offers the app's system settings so the permission can be granted
   * there.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case 1: {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          mCBLocation.setChecked(true);
        } else {
          mCBLocation.setChecked(false);
          Snackbar.make(findViewById(android.R.id.content),
              getResources().getString(R.string.permission_enable_msg),
              Snackbar.LENGTH_INDEFINITE)
              .setAction(getResources().getString(R.string.enable), new View.OnClickListener() {
                @Override public void onClick(View view) {
                  Intent intent = new Intent();
                  intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                  intent.addCategory(Intent.CATEGORY_DEFAULT);
                  intent.setData(Uri.parse("package:" + getPackageName()));
                  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                  intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                  startActivity(intent);
                }
              })
              .show();
        }
        return;
      }
    }
  }

  /**
   * Re-syncs the checkbox with the permission on return, for example after the user changes it in
   * the system settings screen opened from a snackbar. setChecked notifies the listener only when
   * the state actually changes.
   */
  @Override protected void onResume() {
    super.onResume();

    // Applied here as well as in onViewReady, so the layout flags are set again each time the
    // screen resumes.
    configureSystemUI();

    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      mCBLocation.setChecked(false);
    } else {
      mCBLocation.setChecked(true);
    }
  }

  /**
   * Saves the notification flag only when a user key exists; otherwise the call does nothing.
   */
  private void turnOffNotification(boolean status) {
    if (getUserPreferences().getUserKey() != null) {
      getUserPreferences().setUserNotification(status);
    }
  }

  /**
   * Only writes the preference; nothing on this screen is redrawn for it.
   */
  private void updateFontSize(int value) {
    getUserPreferences().setUserFontSize(value);
  }

  /**
   * Starts MainActivity when the stored app type equals the fixed type string (case ignored), and
   * WeekenderMainActivity otherwise. NEW_TASK with CLEAR_TOP removes activities above an existing
   * instance of that screen, and finish() closes settings.
   */
  private void restartApp() {
    if (getUserPreferences().getAppType().equalsIgnoreCase("tjp")) {
      Intent i = new Intent(this, MainActivity.class);
      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(i);
      finish();
    } else {
      Intent i = new Intent(this, WeekenderMainActivity.class);
      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(i);
      finish();
    }
  }

  /**
   * Handles only request code 1, the sign-in launch. recreate() runs only when sign-in returned
   * RESULT_OK and a user key is now stored, so onViewReady rebuilds the account rows and unlocks
   * the switches.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1) {
      if (resultCode == RESULT_OK) {
        if (getUserPreferences().getUserKey() != null) {
          recreate();
        }
      }
    }
  }

  // Lays the content out behind the system bars.
  private void configureSystemUI() {
    // LAYOUT_STABLE keeps the content insets steady as the bars show or hide.
    // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen's decor bounds.
    getWindow().getDecorView()
        .setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
  }
}
