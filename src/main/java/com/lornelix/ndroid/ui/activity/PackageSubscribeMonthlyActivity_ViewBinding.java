/*
 * Connects eight views of PackageSubscribeMonthlyActivity's layout to its fields and clears them
 * in unbind(), with no click listeners attached here. It binds the same ids as the logged and
 * yearly bindings except tvWelcomeBack and tvAllAccess, so this layout is not required to contain
 * those two.
 */
package com.lornelix.ndroid.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

public class PackageSubscribeMonthlyActivity_ViewBinding implements Unbinder {
  private PackageSubscribeMonthlyActivity target;

  public PackageSubscribeMonthlyActivity_ViewBinding(PackageSubscribeMonthlyActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PackageSubscribeMonthlyActivity_ViewBinding(PackageSubscribeMonthlyActivity target,
      View source) {
    this.target = target;

    // Any absent id or mismatched type throws here, naming the field in the message.
    target.mTvDiscountedPrice = Utils.findRequiredViewAsType(source, R.id.tvDiscountedPrice, "field 'mTvDiscountedPrice'", TextView.class);
    target.mTvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tvOriginalPrice, "field 'mTvOriginalPrice'", TextView.class);
    target.mBtnSubscribe = Utils.findRequiredViewAsType(source, R.id.btnSubscribe, "field 'mBtnSubscribe'", Button.class);
    target.mTVBuyPrint = Utils.findRequiredViewAsType(source, R.id.tv_buy_print, "field 'mTVBuyPrint'", TextView.class);
    // mBtnSubscribeContinue and mBtnOtherPlan are typed TextView, so a Button or any other
    // TextView subclass at these ids also binds.
    target.mBtnSubscribeContinue = Utils.findRequiredViewAsType(source, R.id.tvContinueWithout, "field 'mBtnSubscribeContinue'", TextView.class);
    target.subscriptionContainer = Utils.findRequiredViewAsType(source, R.id.subscriptionContainer, "field 'subscriptionContainer'", ConstraintLayout.class);
    target.mTVPremium = Utils.findRequiredViewAsType(source, R.id.tv_premium, "field 'mTVPremium'", TextView.class);
    target.mBtnOtherPlan = Utils.findRequiredViewAsType(source, R.id.btnOtherPlan, "field 'mBtnOtherPlan'", TextView.class);
  }

  @Override
  public void unbind() {
    PackageSubscribeMonthlyActivity target = this.target;
    // A second unbind() call throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound.
    target.mTvDiscountedPrice = null;
    target.mTvOriginalPrice = null;
    target.mBtnSubscribe = null;
    target.mTVBuyPrint = null;
    target.mBtnSubscribeContinue = null;
    target.subscriptionContainer = null;
    target.mTVPremium = null;
    target.mBtnOtherPlan = null;
  }
}
