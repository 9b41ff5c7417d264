/*
 * Connects PackagePaymentStatusActivity's views to its fields and its back button to its back()
 * method, and undoes both in unbind(). The constructor looks up each view by id under a root view,
 * so the layout must already be set on the activity when the binding is built. unbind() may run
 * only once, and after it the activity's view fields are null.
 */
package com.lornelix.ndroid.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

public class PackagePaymentStatusActivity_ViewBinding implements Unbinder {
  private PackagePaymentStatusActivity target;

  /**
   * Keeps the back button so unbind() can remove its click listener.
   */
  private View view7f0a00a8;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole window.
   */
  public PackagePaymentStatusActivity_ViewBinding(PackagePaymentStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PackagePaymentStatusActivity_ViewBinding(final PackagePaymentStatusActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // that drops one of these views fails here rather than later.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTVMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTVMessage'", TextView.class);
    target.mTVVoucher = Utils.findRequiredViewAsType(source, R.id.tv_voucher, "field 'mTVVoucher'", TextView.class);
    target.mTVPackageTotal = Utils.findRequiredViewAsType(source, R.id.tv_package_total, "field 'mTVPackageTotal'", TextView.class);
    target.mTVName = Utils.findRequiredViewAsType(source, R.id.tv_package_name, "field 'mTVName'", TextView.class);
    target.mTVPackagePriceSummary = Utils.findRequiredViewAsType(source, R.id.tv_package_price_summary, "field 'mTVPackagePriceSummary'", TextView.class);
    target.mTVTransactionStatus = Utils.findRequiredViewAsType(source, R.id.tv_transaction_status, "field 'mTVTransactionStatus'", TextView.class);
    target.mTVTransactionId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'mTVTransactionId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view7f0a00a8 = view;
    // The debouncing listener drops a rapid repeat tap, so back() does not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    PackagePaymentStatusActivity target = this.target;
    // Clearing target before the fields makes a second unbind() call fail at this check instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTVMessage = null;
    target.mTVVoucher = null;
    target.mTVPackageTotal = null;
    target.mTVName = null;
    target.mTVPackagePriceSummary = null;
    target.mTVTransactionStatus = null;
    target.mTVTransactionId = null;

    // Removing the listener stops the button holding the anonymous listener, which captures the
    // activity.
    view7f0a00a8.setOnClickListener(null);
    view7f0a00a8 = null;
  }
}
