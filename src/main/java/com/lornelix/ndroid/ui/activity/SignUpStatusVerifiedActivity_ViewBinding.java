package com.lornelix.ndroid.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

/**
 * Binds the verified screen's toolbar and wires the sign-in button.
 */
public class SignUpStatusVerifiedActivity_ViewBinding implements Unbinder {
  private SignUpStatusVerifiedActivity target;

  private View btnBack;

  public SignUpStatusVerifiedActivity_ViewBinding(SignUpStatusVerifiedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignUpStatusVerifiedActivity_ViewBinding(final SignUpStatusVerifiedActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'login'");
    btnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpStatusVerifiedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    btnBack.setOnClickListener(null);
    btnBack = null;
  }
}
