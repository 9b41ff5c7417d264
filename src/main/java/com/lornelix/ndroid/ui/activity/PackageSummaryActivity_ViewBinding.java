/*
 * Connects PackageSummaryActivity's toolbar and four text views to its fields, and binds the
 * proceed button both as a field and as the trigger for proceedToSubscribe(). unbind() clears the
 * fields and detaches the listener, and may run only once.
 */
package com.lornelix.ndroid.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

public class PackageSummaryActivity_ViewBinding implements Unbinder {
  private PackageSummaryActivity target;

  /**
   * Holds the proceed button so unbind() can remove its listener.
   */
  private View view7f0a00bb;

  public PackageSummaryActivity_ViewBinding(PackageSummaryActivity target) {
    // Uses the decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PackageSummaryActivity_ViewBinding(final PackageSummaryActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTVName = Utils.findRequiredViewAsType(source, R.id.tv_package_name, "field 'mTVName'", TextView.class);
    target.mTVPackagePriceSummary = Utils.findRequiredViewAsType(source, R.id.tv_package_price_summary, "field 'mTVPackagePriceSummary'", TextView.class);
    target.mTVVoucher = Utils.findRequiredViewAsType(source, R.id.tv_voucher, "field 'mTVVoucher'", TextView.class);
    target.mTVPackageTotal = Utils.findRequiredViewAsType(source, R.id.tv_package_total, "field 'mTVPackageTotal'", TextView.class);
    // One lookup serves both the field and the click method; castView then checks that the same
    // view is a Button and throws otherwise.
    view = Utils.findRequiredView(source, R.id.btn_proceed_to_subscribe, "field 'btnProceedToSubscribe' and method 'proceedToSubscribe'");
    target.btnProceedToSubscribe = Utils.castView(view, R.id.btn_proceed_to_subscribe, "field 'btnProceedToSubscribe'", Button.class);
    view7f0a00bb = view;
    // The debouncing listener keeps a double tap from calling proceedToSubscribe() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.proceedToSubscribe();
      }
    });
  }

  @Override
  public void unbind() {
    PackageSummaryActivity target = this.target;
    // target is cleared first, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTVName = null;
    target.mTVPackagePriceSummary = null;
    target.mTVVoucher = null;
    target.mTVPackageTotal = null;
    target.btnProceedToSubscribe = null;

    // The button's listener captures the activity, so it is removed along with the field
    // reference.
    view7f0a00bb.setOnClickListener(null);
    view7f0a00bb = null;
  }
}
