/*
 * Connects a ProfileFragment to its inflated layout. The constructor finds eight text views and
 * stores them in the fragment's fields. It then attaches click handlers to seven views, and each
 * handler forwards a tap to one of the fragment's on… methods. Each clickable view is also kept in
 * a field of this object so that unbind can later remove its listener. unbind must run at most
 * once, after the constructor, and it nulls both the fragment's view fields and the listeners.
 */
package com.lornelix.ndroid.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings have already
   * been released.
   */
  private ProfileFragment target;

  /**
   * Clickable views are kept only so unbind can remove their listeners. Each one is assigned in
   * the constructor and reset to null in unbind.
   */
  private View view7f0a01c3;

  private View view7f0a0203;

  private View view7f0a01c4;

  private View view7f0a00b0;

  private View view7f0a01c2;

  private View view7f0a01c0;

  private View view7f0a01bf;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in source or the view is not a TextView, and
    // the quoted field name appears in the message. A layout mismatch therefore fails here rather
    // than as a later null.
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tv_package_name, "field 'tvPackageName'", TextView.class);
    target.tvPurchaseDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvPurchaseDuration'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // label_add_subscribe is both a field and a click target, so it is looked up once and cast
    // separately. The description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.label_add_subscribe, "field 'tvAddSubscribe' and method 'onLabelAddSubscribe'");
    target.tvAddSubscribe = Utils.castView(view, R.id.label_add_subscribe, "field 'tvAddSubscribe'", TextView.class);
    view7f0a0203 = view;
    // Debouncing listeners ignore taps that come in quick succession, so a double tap does not
    // call the fragment method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLabelAddSubscribe();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add_subscribe, "method 'onAddSubscribe'");
    view7f0a01bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddSubscribe();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_edit_name, "method 'onEditName'");
    view7f0a01c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditName();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_edit_gender, "method 'onEditGender'");
    view7f0a01c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_edit_phone, "method 'onEditPhone'");
    view7f0a01c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_edit_address, "method 'onEditAddress'");
    view7f0a01c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditAddress();
      }
    });
    // Like every handler above, this anonymous listener captures target, so the view holds a
    // reference to the fragment until unbind clears the listener.
    view = Utils.findRequiredView(source, R.id.btn_delete_account, "method 'onDeleteAccount'");
    view7f0a00b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteAccount();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPackageName = null;
    target.tvPurchaseDuration = null;
    target.tvName = null;
    target.tvEmail = null;
    target.tvGender = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvAddSubscribe = null;

    // Listeners are detached here because each one still references the fragment through its
    // captured target, even after the fragment's fields are nulled.
    view7f0a0203.setOnClickListener(null);
    view7f0a0203 = null;
    view7f0a01bf.setOnClickListener(null);
    view7f0a01bf = null;
    view7f0a01c3.setOnClickListener(null);
    view7f0a01c3 = null;
    view7f0a01c2.setOnClickListener(null);
    view7f0a01c2 = null;
    view7f0a01c4.setOnClickListener(null);
    view7f0a01c4 = null;
    view7f0a01c0.setOnClickListener(null);
    view7f0a01c0 = null;
    view7f0a00b0.setOnClickListener(null);
    view7f0a00b0 = null;
  }
}
