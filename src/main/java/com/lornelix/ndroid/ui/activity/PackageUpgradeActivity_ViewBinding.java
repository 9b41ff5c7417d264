package com.lornelix.ndroid.ui.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

public class PackageUpgradeActivity_ViewBinding implements Unbinder {
  private PackageUpgradeActivity target;

  private View view7f0a03ce;

  private View view7f0a00ba;

  public PackageUpgradeActivity_ViewBinding(PackageUpgradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PackageUpgradeActivity_ViewBinding(final PackageUpgradeActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTVRemainingDays = Utils.findRequiredViewAsType(source, R.id.tv_remaining_days, "field 'mTVRemainingDays'", TextView.class);
    target.mTVPackageTotal = Utils.findRequiredViewAsType(source, R.id.tv_package_total, "field 'mTVPackageTotal'", TextView.class);
    target.mRadioGroupPayment = Utils.findRequiredViewAsType(source, R.id.radio_group_payment, "field 'mRadioGroupPayment'", RadioGroup.class);
    target.mTVLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTVLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_location, "method 'change'");
    view7f0a03ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.change();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_proceed_to_payment, "method 'proceedToPayment'");
    view7f0a00ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.proceedToPayment();
      }
    });
  }

  @Override
  public void unbind() {
    PackageUpgradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTVRemainingDays = null;
    target.mTVPackageTotal = null;
    target.mRadioGroupPayment = null;
    target.mTVLocation = null;

    view7f0a03ce.setOnClickListener(null);
    view7f0a03ce = null;
    view7f0a00ba.setOnClickListener(null);
    view7f0a00ba = null;
  }
}
