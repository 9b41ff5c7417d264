package com.lornelix.ndroid.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

/**
 * Binds both plans of the subscription offer: containers, prices, texts and buttons.
 */
public class PackageMainActivity_ViewBinding implements Unbinder {
  private PackageMainActivity target;

  public PackageMainActivity_ViewBinding(PackageMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PackageMainActivity_ViewBinding(final PackageMainActivity target, View source) {
    this.target = target;

    target.mBtnOtherPlan = Utils.findRequiredViewAsType(source, R.id.btnOtherPlan, "field 'mBtnOtherPlan'", TextView.class);
    target.subscriptionContainerYear = Utils.findRequiredViewAsType(source, R.id.subscriptionContainerYear, "field 'subscriptionContainerYear'", ConstraintLayout.class);
    target.mBtnSubscribeYear = Utils.findRequiredViewAsType(source, R.id.btnSubscribeYear, "field 'mBtnSubscribeYear'", Button.class);
    target.subscriptionContainer = Utils.findRequiredViewAsType(source, R.id.subscriptionContainer, "field 'subscriptionContainer'", ConstraintLayout.class);
    target.mTVPremium = Utils.findRequiredViewAsType(source, R.id.tv_premium, "field 'mTVPremium'", TextView.class);
    target.mTvDiscountedPrice = Utils.findRequiredViewAsType(source, R.id.tvDiscountedPrice, "field 'mTvDiscountedPrice'", TextView.class);
    target.mTvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tvOriginalPrice, "field 'mTvOriginalPrice'", TextView.class);
    target.mTVAllAccess = Utils.findRequiredViewAsType(source, R.id.tvAllAccess, "field 'mTVAllAccess'", TextView.class);
    target.mTVWelcomeBack = Utils.findRequiredViewAsType(source, R.id.tvWelcomeBack, "field 'mTVWelcomeBack'", TextView.class);
    target.mTVPremiumYear = Utils.findRequiredViewAsType(source, R.id.tv_premium_year, "field 'mTVPremiumYear'", TextView.class);
    target.mTvDiscountedPriceYear = Utils.findRequiredViewAsType(source, R.id.tvDiscountedPriceYear, "field 'mTvDiscountedPriceYear'", TextView.class);
    target.mTvOriginalPriceYear = Utils.findRequiredViewAsType(source, R.id.tvOriginalPriceYear, "field 'mTvOriginalPriceYear'", TextView.class);
    target.mTVAllAccessYear = Utils.findRequiredViewAsType(source, R.id.tvAllAccessYear, "field 'mTVAllAccessYear'", TextView.class);
    target.mTVWelcomeBackMonth = Utils.findRequiredViewAsType(source, R.id.tvWelcomeBackMonth, "field 'mTVWelcomeBackMonth'", TextView.class);
    target.mBtnSubscribeContinue = Utils.findRequiredViewAsType(source, R.id.tvContinueWithout, "field 'mBtnSubscribeContinue'", TextView.class);
    target.mBtnSubscribeContinueYear = Utils.findRequiredViewAsType(source, R.id.tvContinueWithoutYear, "field 'mBtnSubscribeContinueYear'", TextView.class);
    target.mTVBuyPrint = Utils.findRequiredViewAsType(source, R.id.tv_buy_print, "field 'mTVBuyPrint'", TextView.class);
    target.mBtnOtherPlanYear = Utils.findRequiredViewAsType(source, R.id.btnOtherPlanYear, "field 'mBtnOtherPlanYear'", TextView.class);
    target.mBtnSubscribe = Utils.findRequiredViewAsType(source, R.id.btnSubscribe, "field 'mBtnSubscribe'", Button.class);
    target.mTVBuyPrintYear = Utils.findRequiredViewAsType(source, R.id.tv_buy_print_year, "field 'mTVBuyPrintYear'", TextView.class);
    target.parentMonth = Utils.findRequiredViewAsType(source, R.id.parent_month, "field 'parentMonth'", ConstraintLayout.class);
    target.parentYear = Utils.findRequiredViewAsType(source, R.id.parent_year, "field 'parentYear'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PackageMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnOtherPlan = null;
    target.subscriptionContainerYear = null;
    target.mBtnSubscribeYear = null;
    target.subscriptionContainer = null;
    target.mTVPremium = null;
    target.mTvDiscountedPrice = null;
    target.mTvOriginalPrice = null;
    target.mTVAllAccess = null;
    target.mTVWelcomeBack = null;
    target.mTVPremiumYear = null;
    target.mTvDiscountedPriceYear = null;
    target.mTvOriginalPriceYear = null;
    target.mTVAllAccessYear = null;
    target.mTVWelcomeBackMonth = null;
    target.mBtnSubscribeContinue = null;
    target.mBtnSubscribeContinueYear = null;
    target.mTVBuyPrint = null;
    target.mBtnOtherPlanYear = null;
    target.mBtnSubscribe = null;
    target.mTVBuyPrintYear = null;
    target.parentMonth = null;
    target.parentYear = null;
  }
}
