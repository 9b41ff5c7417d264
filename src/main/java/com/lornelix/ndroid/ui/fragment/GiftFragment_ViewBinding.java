/*
 * Binds and releases the views of GiftFragment in the ButterKnife style. The constructor looks up
 * each required view by id and type in the given root and assigns it to the fragment's fields.
 * unbind clears the held fragment and then nulls each bound field. A second unbind call throws.
 */
package com.lornelix.ndroid.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

public class GiftFragment_ViewBinding implements Unbinder {
  private GiftFragment target;

  public GiftFragment_ViewBinding(GiftFragment target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing from the layout or has another type. The quoted field
    // name is used in that failure message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_gift, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.llNotFoundGift = Utils.findRequiredViewAsType(source, R.id.ll_not_found_gift, "field 'llNotFoundGift'", LinearLayout.class);
    target.tvDescriptionNotFound = Utils.findRequiredViewAsType(source, R.id.tv_description_not_found, "field 'tvDescriptionNotFound'", TextView.class);
    target.tvSubscribeHereGift = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_here_gift, "field 'tvSubscribeHereGift'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftFragment target = this.target;
    // Reading and clearing the target first makes unbind usable only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field assigned in the constructor, so the fragment holds no views after
    // unbinding.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.llNotFoundGift = null;
    target.tvDescriptionNotFound = null;
    target.tvSubscribeHereGift = null;
  }
}
