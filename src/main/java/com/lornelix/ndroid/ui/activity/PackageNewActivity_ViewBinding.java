package com.lornelix.ndroid.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

/**
 * Binds the package offer's buttons, prices, description, email and feature container.
 */
public class PackageNewActivity_ViewBinding implements Unbinder {
  private PackageNewActivity target;

  public PackageNewActivity_ViewBinding(PackageNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PackageNewActivity_ViewBinding(final PackageNewActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBtnSubscribe = Utils.findRequiredViewAsType(source, R.id.btn_subscribe, "field 'mBtnSubscribe'", Button.class);
    target.mBtnSubscribeContinue = Utils.findRequiredViewAsType(source, R.id.btn_subscribe_continue, "field 'mBtnSubscribeContinue'", Button.class);
    target.mBtnSubscribeYear = Utils.findRequiredViewAsType(source, R.id.btn_subscribe_year_test, "field 'mBtnSubscribeYear'", Button.class);
    target.mTVDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTVDescription'", TextView.class);
    target.mTVEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTVEmail'", TextView.class);
    target.mContainerPackageFeature = Utils.findRequiredViewAsType(source, R.id.container_package_feature, "field 'mContainerPackageFeature'", LinearLayout.class);
    target.mTVNormalPrice = Utils.findRequiredViewAsType(source, R.id.tv_normal_price, "field 'mTVNormalPrice'", TextView.class);
    target.mTVDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'mTVDiscountPrice'", TextView.class);
    target.mTVBuyPrint = Utils.findRequiredViewAsType(source, R.id.tv_buy_print, "field 'mTVBuyPrint'", TextView.class);
  }

  @Override
  public void unbind() {
    PackageNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mBtnSubscribe = null;
    target.mBtnSubscribeContinue = null;
    target.mBtnSubscribeYear = null;
    target.mTVDescription = null;
    target.mTVEmail = null;
    target.mContainerPackageFeature = null;
    target.mTVNormalPrice = null;
    target.mTVDiscountPrice = null;
    target.mTVBuyPrint = null;
  }
}
