/*
 * Connects PackageRegionActivity's toolbar, three text fields and two result panels to its fields,
 * and routes the check, back and next buttons to checkRegion(), back() and next(). Each button is
 * kept in its own field so unbind() can detach its listener, and unbind() must run only once.
 */
package com.lornelix.ndroid.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

public class PackageRegionActivity_ViewBinding implements Unbinder {
  private PackageRegionActivity target;

  /**
   * Check-region button, kept so unbind() can clear its listener.
   */
  private View view7f0a00ac;

  /**
   * Back button, kept for the same reason.
   */
  private View view7f0a00a8;

  /**
   * Next button, kept for the same reason.
   */
  private View view7f0a00b9;

  public PackageRegionActivity_ViewBinding(PackageRegionActivity target) {
    // Searches from the window's decor view, so the activity's layout must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  public PackageRegionActivity_ViewBinding(final PackageRegionActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // A missing id or a view of the wrong type throws at once with the quoted field name in the
    // message.
    target.mETPostalCode = Utils.findRequiredViewAsType(source, R.id.et_postal_code, "field 'mETPostalCode'", EditText.class);
    target.mLLAvailable = Utils.findRequiredViewAsType(source, R.id.ll_available, "field 'mLLAvailable'", LinearLayout.class);
    target.mLLNotAvailable = Utils.findRequiredViewAsType(source, R.id.ll_not_available, "field 'mLLNotAvailable'", LinearLayout.class);
    target.mETAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mETAddress'", EditText.class);
    target.mETPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mETPhone'", EditText.class);
    // One local view variable is reused for all three buttons; each is stored in its field before
    // the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.btn_check_region, "method 'checkRegion'");
    view7f0a00ac = view;
    // Debounced listeners ignore a quick second tap, so one burst of taps starts one region
    // request or opens one next screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkRegion();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view7f0a00a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    view7f0a00b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    PackageRegionActivity target = this.target;
    // A second call throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mETPostalCode = null;
    target.mLLAvailable = null;
    target.mLLNotAvailable = null;
    target.mETAddress = null;
    target.mETPhone = null;

    // Each button drops its listener, which holds the activity, before its field is cleared.
    view7f0a00ac.setOnClickListener(null);
    view7f0a00ac = null;
    view7f0a00a8.setOnClickListener(null);
    view7f0a00a8 = null;
    view7f0a00b9.setOnClickListener(null);
    view7f0a00b9 = null;
  }
}
