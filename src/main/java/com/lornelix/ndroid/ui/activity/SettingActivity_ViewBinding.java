package com.lornelix.ndroid.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

/**
 * Binds the settings rows, spinners, switches and check boxes and wires the tappable rows.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View llTerm;

  private View llPrivacy;

  private View llContact;

  private View llAbout;

  private View llChangePassword;

  private View llNewsletter;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mACSFontSize = Utils.findRequiredViewAsType(source, R.id.spin_font_size, "field 'mACSFontSize'", AppCompatSpinner.class);
    target.mCBNightMode = Utils.findRequiredViewAsType(source, R.id.spin_theme_setting, "field 'mCBNightMode'", AppCompatSpinner.class);
    target.mSwitchDarkmode = Utils.findRequiredViewAsType(source, R.id.switch_darkmode, "field 'mSwitchDarkmode'", Switch.class);
    target.mCBNotification = Utils.findRequiredViewAsType(source, R.id.cb_daily_notif, "field 'mCBNotification'", CheckBox.class);
    target.mSwitchNotification = Utils.findRequiredViewAsType(source, R.id.switch_notification, "field 'mSwitchNotification'", Switch.class);
    target.mACSHistorySetting = Utils.findRequiredViewAsType(source, R.id.spin_history_setting, "field 'mACSHistorySetting'", AppCompatSpinner.class);
    target.mCBLocation = Utils.findRequiredViewAsType(source, R.id.cb_location, "field 'mCBLocation'", CheckBox.class);
    target.mTVVersion = Utils.findRequiredViewAsType(source, R.id.tv_version_app, "field 'mTVVersion'", TextView.class);
    target.mllVersion = Utils.findRequiredViewAsType(source, R.id.ll_version, "field 'mllVersion'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_term, "field 'mllTerm' and method 'termsAndCondition'");
    target.mllTerm = Utils.castView(view, R.id.ll_term, "field 'mllTerm'", LinearLayout.class);
    llTerm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.termsAndCondition();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy, "field 'mllPrivacy' and method 'privacyPolicy'");
    target.mllPrivacy = Utils.castView(view, R.id.ll_privacy, "field 'mllPrivacy'", LinearLayout.class);
    llPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contact, "field 'mllContact' and method 'onClickContact'");
    target.mllContact = Utils.castView(view, R.id.ll_contact, "field 'mllContact'", LinearLayout.class);
    llContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'mllAbout' and method 'onClick'");
    target.mllAbout = Utils.castView(view, R.id.ll_about, "field 'mllAbout'", LinearLayout.class);
    llAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mllNotification = Utils.findRequiredViewAsType(source, R.id.ll_notification, "field 'mllNotification'", LinearLayout.class);
    target.mllPreferences = Utils.findRequiredViewAsType(source, R.id.ll_preferences, "field 'mllPreferences'", LinearLayout.class);
    target.mllDarkMode = Utils.findRequiredViewAsType(source, R.id.ll_Dark_Mode, "field 'mllDarkMode'", LinearLayout.class);
    target.mllAccountDetail = Utils.findRequiredViewAsType(source, R.id.ll_account_detail, "field 'mllAccountDetail'", LinearLayout.class);
    target.mllAccountLogin = Utils.findRequiredViewAsType(source, R.id.ll_account_login, "field 'mllAccountLogin'", LinearLayout.class);
    target.mllAccountLogout = Utils.findRequiredViewAsType(source, R.id.ll_account_log_out, "field 'mllAccountLogout'", LinearLayout.class);
    target.mllAccountChangePassword = Utils.findRequiredViewAsType(source, R.id.ll_account_change_password, "field 'mllAccountChangePassword'", LinearLayout.class);
    target.mllFontSize = Utils.findRequiredViewAsType(source, R.id.ll_font_size, "field 'mllFontSize'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_change_password, "field 'mLLChangePassword' and method 'changePassword'");
    target.mLLChangePassword = Utils.castView(view, R.id.ll_change_password, "field 'mLLChangePassword'", LinearLayout.class);
    llChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_newsletter, "method 'loadNewsletter'");
    llNewsletter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadNewsletter();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mACSFontSize = null;
    target.mCBNightMode = null;
    target.mSwitchDarkmode = null;
    target.mCBNotification = null;
    target.mSwitchNotification = null;
    target.mACSHistorySetting = null;
    target.mCBLocation = null;
    target.mTVVersion = null;
    target.mllVersion = null;
    target.mllTerm = null;
    target.mllPrivacy = null;
    target.mllContact = null;
    target.mllAbout = null;
    target.mllNotification = null;
    target.mllPreferences = null;
    target.mllDarkMode = null;
    target.mllAccountDetail = null;
    target.mllAccountLogin = null;
    target.mllAccountLogout = null;
    target.mllAccountChangePassword = null;
    target.mllFontSize = null;
    target.mLLChangePassword = null;

    llTerm.setOnClickListener(null);
    llTerm = null;
    llPrivacy.setOnClickListener(null);
    llPrivacy = null;
    llContact.setOnClickListener(null);
    llContact = null;
    llAbout.setOnClickListener(null);
    llAbout = null;
    llChangePassword.setOnClickListener(null);
    llChangePassword = null;
    llNewsletter.setOnClickListener(null);
    llNewsletter = null;
  }
}
