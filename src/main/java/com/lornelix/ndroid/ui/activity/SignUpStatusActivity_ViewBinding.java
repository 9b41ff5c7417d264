package com.lornelix.ndroid.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

/**
 * Binds the sign-up status screen's toolbar.
 */
public class SignUpStatusActivity_ViewBinding implements Unbinder {
  private SignUpStatusActivity target;

  public SignUpStatusActivity_ViewBinding(SignUpStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignUpStatusActivity_ViewBinding(final SignUpStatusActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SignUpStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
