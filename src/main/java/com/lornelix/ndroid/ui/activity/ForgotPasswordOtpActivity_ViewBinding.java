package com.lornelix.ndroid.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

/**
 * Binds the reset-code field and wires the resend link and the confirm button.
 */
public class ForgotPasswordOtpActivity_ViewBinding implements Unbinder {
  private ForgotPasswordOtpActivity target;

  private View tvResendOtp;

  private View btnReset;

  public ForgotPasswordOtpActivity_ViewBinding(ForgotPasswordOtpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordOtpActivity_ViewBinding(final ForgotPasswordOtpActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mETCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mETCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_resend_otp, "method 'resendOTP'");
    tvResendOtp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendOTP();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'reset'");
    btnReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordOtpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mETCode = null;

    tvResendOtp.setOnClickListener(null);
    tvResendOtp = null;
    btnReset.setOnClickListener(null);
    btnReset = null;
  }
}
