/*
 * Connects ten views of PackageSubscribeYearlyActivity's layout to its fields and clears them in
 * unbind(); no click listeners are attached here. Its fields and ids match those of
 * PackageSubscribeLoggedActivity_ViewBinding one for one.
 */
package com.lornelix.ndroid.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

public class PackageSubscribeYearlyActivity_ViewBinding implements Unbinder {
  private PackageSubscribeYearlyActivity target;

  public PackageSubscribeYearlyActivity_ViewBinding(PackageSubscribeYearlyActivity target) {
    // Searches the window's decor view, so the layout must be in place before construction.
    this(target, target.getWindow().getDecorView());
  }

  public PackageSubscribeYearlyActivity_ViewBinding(PackageSubscribeYearlyActivity target,
      View source) {
    this.target = target;

    // Each lookup fails fast with an exception naming the field if the id is missing or its view
    // has another type.
    target.mTvDiscountedPrice = Utils.findRequiredViewAsType(source, R.id.tvDiscountedPrice, "field 'mTvDiscountedPrice'", TextView.class);
    target.mTvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tvOriginalPrice, "field 'mTvOriginalPrice'", TextView.class);
    // Only this field requires a Button; the other controls accept any TextView.
    target.mBtnSubscribe = Utils.findRequiredViewAsType(source, R.id.btnSubscribe, "field 'mBtnSubscribe'", Button.class);
    target.mTVBuyPrint = Utils.findRequiredViewAsType(source, R.id.tv_buy_print, "field 'mTVBuyPrint'", TextView.class);
    // The welcome-back and all-access views are required here, unlike in the monthly binding.
    target.mTVWelcomeBack = Utils.findRequiredViewAsType(source, R.id.tvWelcomeBack, "field 'mTVWelcomeBack'", TextView.class);
    target.mTVAllAccess = Utils.findRequiredViewAsType(source, R.id.tvAllAccess, "field 'mTVAllAccess'", TextView.class);
    target.mTVPremium = Utils.findRequiredViewAsType(source, R.id.tv_premium, "field 'mTVPremium'", TextView.class);
    target.mBtnSubscribeContinue = Utils.findRequiredViewAsType(source, R.id.tvContinueWithout, "field 'mBtnSubscribeContinue'", TextView.class);
    target.subscriptionContainer = Utils.findRequiredViewAsType(source, R.id.subscriptionContainer, "field 'subscriptionContainer'", ConstraintLayout.class);
    target.mBtnOtherPlan = Utils.findRequiredViewAsType(source, R.id.btnOtherPlan, "field 'mBtnOtherPlan'", TextView.class);
  }

  @Override
  public void unbind() {
    PackageSubscribeYearlyActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind() throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field on the activity is null, so the activity must not use them
    // after unbinding.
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
