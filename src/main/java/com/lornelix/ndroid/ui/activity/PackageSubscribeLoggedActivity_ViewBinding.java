/*
 * Connects ten views of PackageSubscribeLoggedActivity's layout to the activity's fields and
 * clears them again in unbind(). No click listeners are attached here, so any click handling for
 * the subscribe, continue and other-plan controls is not set up by this binding, and unbind() only
 * nulls fields.
 */
package com.lornelix.ndroid.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

public class PackageSubscribeLoggedActivity_ViewBinding implements Unbinder {
  private PackageSubscribeLoggedActivity target;

  public PackageSubscribeLoggedActivity_ViewBinding(PackageSubscribeLoggedActivity target) {
    // Binds against the decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PackageSubscribeLoggedActivity_ViewBinding(PackageSubscribeLoggedActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view's type differs, so every one of these ten
    // ids must exist in the layout.
    target.mTvDiscountedPrice = Utils.findRequiredViewAsType(source, R.id.tvDiscountedPrice, "field 'mTvDiscountedPrice'", TextView.class);
    target.mTvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tvOriginalPrice, "field 'mTvOriginalPrice'", TextView.class);
    // mBtnSubscribe must be a Button; a plain TextView at this id would fail the type check.
    target.mBtnSubscribe = Utils.findRequiredViewAsType(source, R.id.btnSubscribe, "field 'mBtnSubscribe'", Button.class);
    target.mTVBuyPrint = Utils.findRequiredViewAsType(source, R.id.tv_buy_print, "field 'mTVBuyPrint'", TextView.class);
    target.mTVWelcomeBack = Utils.findRequiredViewAsType(source, R.id.tvWelcomeBack, "field 'mTVWelcomeBack'", TextView.class);
    target.mTVAllAccess = Utils.findRequiredViewAsType(source, R.id.tvAllAccess, "field 'mTVAllAccess'", TextView.class);
    target.mTVPremium = Utils.findRequiredViewAsType(source, R.id.tv_premium, "field 'mTVPremium'", TextView.class);
    // Bound to the tvContinueWithout id as a TextView, so a Button there would also pass, since
    // Button extends TextView.
    target.mBtnSubscribeContinue = Utils.findRequiredViewAsType(source, R.id.tvContinueWithout, "field 'mBtnSubscribeContinue'", TextView.class);
    target.subscriptionContainer = Utils.findRequiredViewAsType(source, R.id.subscriptionContainer, "field 'subscriptionContainer'", ConstraintLayout.class);
    target.mBtnOtherPlan = Utils.findRequiredViewAsType(source, R.id.btnOtherPlan, "field 'mBtnOtherPlan'", TextView.class);
  }

  @Override
  public void unbind() {
    PackageSubscribeLoggedActivity target = this.target;
    // target is nulled first, so calling unbind() twice throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released while the activity object lives on.
    target.mTvDiscountedPrice = null;
    target.mTvOriginalPrice = null;
    target.mBtnSubscribe = null;
    target.mTVBuyPrint = null;
    target.mTVWelcomeBack = null;
    target.mTVAllAccess = null;
    target.mTVPremium = null;
    target.mBtnSubscribeContinue = null;
    target.subscriptionContainer = null;
    target.mBtnOtherPlan = null;
  }
}
