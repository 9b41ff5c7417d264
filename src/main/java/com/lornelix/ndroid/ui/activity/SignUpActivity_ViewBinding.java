/*
 * Connects a SignUpActivity to its layout: it looks up the toolbar and four text fields, stores
 * them in the activity's fields, and attaches click listeners that call register, signIn, fb,
 * googlePlus and linkedin. Each clicked view is kept so unbind can detach its listener and null
 * the activity's fields, releasing those references. unbind may be called only once.
 */
package com.lornelix.ndroid.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  private View registerView;
  private View signInView;
  private View fbView;
  private View googlePlusView;
  private View linkedinView;

  /**
   * Uses the activity's window decor view as the root for every lookup.
   */
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or has the wrong type, naming the field in
    // the message, so a layout change fails at binding time rather than later.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mETEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mETEmail'", EditText.class);
    target.mETPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mETPassword'", EditText.class);
    target.mETConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mETConfirmPassword'", EditText.class);
    target.mETName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mETName'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'register'");
    registerView = view;
    // The debouncing listener drops a repeat click that arrives before the earlier one is handled,
    // so a quick double tap does not register twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_in, "method 'signIn'");
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fb, "method 'fb'");
    fbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fb();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_google_plus, "method 'googlePlus'");
    googlePlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.googlePlus();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_linkedin, "method 'linkedin'");
    linkedinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linkedin();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind throws; target is cleared first so that check catches any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mETEmail = null;
    target.mETPassword = null;
    target.mETConfirmPassword = null;
    target.mETName = null;

    registerView.setOnClickListener(null);
    registerView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    fbView.setOnClickListener(null);
    fbView = null;
    googlePlusView.setOnClickListener(null);
    googlePlusView = null;
    linkedinView.setOnClickListener(null);
    linkedinView = null;
  }
}
