package com.lornelix.ndroid.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

/**
 * Binds the duration, price, coupon and address views and wires the next and check buttons.
 */
public class PackageDurationActivity_ViewBinding implements Unbinder {
  private PackageDurationActivity target;

  private View btnNext;

  private View btnCheck;

  public PackageDurationActivity_ViewBinding(PackageDurationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PackageDurationActivity_ViewBinding(final PackageDurationActivity target, View source) {
    this.target = target;

    View view;
    target.mETCoupon = Utils.findRequiredViewAsType(source, R.id.et_coupon, "field 'mETCoupon'", EditText.class);
    target.mTVMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTVMessage'", TextView.class);
    target.mIVIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIVIcon'", ImageView.class);
    target.spinnerDuration = Utils.findRequiredViewAsType(source, R.id.spinner_duration, "field 'spinnerDuration'", Spinner.class);
    target.mLLDuration = Utils.findRequiredViewAsType(source, R.id.ll_duration, "field 'mLLDuration'", LinearLayout.class);
    target.containerAddress = Utils.findRequiredViewAsType(source, R.id.container_address, "field 'containerAddress'", LinearLayout.class);
    target.btnCheckPostalCode = Utils.findRequiredViewAsType(source, R.id.btn_check_postal_code, "field 'btnCheckPostalCode'", Button.class);
    target.etStreet = Utils.findRequiredViewAsType(source, R.id.et_street, "field 'etStreet'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
    target.etState = Utils.findRequiredViewAsType(source, R.id.et_state, "field 'etState'", EditText.class);
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'etCountry'", EditText.class);
    target.etPostalCode = Utils.findRequiredViewAsType(source, R.id.et_postal_code, "field 'etPostalCode'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'next'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.normalPriceTextView = Utils.findRequiredViewAsType(source, R.id.normalPriceTextView, "field 'normalPriceTextView'", TextView.class);
    target.discountPriceTextView = Utils.findRequiredViewAsType(source, R.id.discountPriceTextView, "field 'discountPriceTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_check, "method 'check'");
    btnCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check();
      }
    });
  }

  @Override
  public void unbind() {
    PackageDurationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mETCoupon = null;
    target.mTVMessage = null;
    target.mIVIcon = null;
    target.spinnerDuration = null;
    target.mLLDuration = null;
    target.containerAddress = null;
    target.btnCheckPostalCode = null;
    target.etStreet = null;
    target.etCity = null;
    target.etState = null;
    target.etCountry = null;
    target.etPostalCode = null;
    target.etPhone = null;
    target.btnNext = null;
    target.mToolbar = null;
    target.normalPriceTextView = null;
    target.discountPriceTextView = null;

    btnNext.setOnClickListener(null);
    btnNext = null;
    btnCheck.setOnClickListener(null);
    btnCheck = null;
  }
}
