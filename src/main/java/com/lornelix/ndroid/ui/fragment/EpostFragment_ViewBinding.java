/*
 * Binds and releases the views of EpostFragment in the ButterKnife style. The constructor looks up
 * each view by id and type in the given root and stores it straight into the fragment's fields.
 * unbind clears the held fragment and then sets every bound field back to null, so the fragment
 * keeps no view references after its view is destroyed. It can be called only once per binding.
 */
package com.lornelix.ndroid.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

public class EpostFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the binding as already
   * released.
   */
  private EpostFragment target;

  public EpostFragment_ViewBinding(EpostFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has the wrong type. The
    // quoted field name is used in that failure message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.recyclerViewEpost = Utils.findRequiredViewAsType(source, R.id.recyclerViewEpost, "field 'recyclerViewEpost'", RecyclerView.class);
    target.recyclerViewEpostSpecial = Utils.findRequiredViewAsType(source, R.id.recyclerViewEpostSpecial, "field 'recyclerViewEpostSpecial'", RecyclerView.class);
    target.recyclerViewEpostWeekender = Utils.findRequiredViewAsType(source, R.id.recyclerViewEpostWeekender, "field 'recyclerViewEpostWeekender'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTvSeeAllToday = Utils.findRequiredViewAsType(source, R.id.tv_see_all_today, "field 'mTvSeeAllToday'", TextView.class);
    target.mTvSeeAllSpecialEdition = Utils.findRequiredViewAsType(source, R.id.tv_see_all_special_edition, "field 'mTvSeeAllSpecialEdition'", TextView.class);
    target.mTvSeeAllWeekenderEdition = Utils.findRequiredViewAsType(source, R.id.tv_see_all_weekender_edition, "field 'mTvSeeAllWeekenderEdition'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EpostFragment target = this.target;
    // The target is read and cleared before the fields are nulled, so a second call throws instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in the same order they were bound, one for each view the constructor
    // assigned.
    target.mToolbar = null;
    target.recyclerViewEpost = null;
    target.recyclerViewEpostSpecial = null;
    target.recyclerViewEpostWeekender = null;
    target.mSwipeRefreshLayout = null;
    target.mTvSeeAllToday = null;
    target.mTvSeeAllSpecialEdition = null;
    target.mTvSeeAllWeekenderEdition = null;
  }
}
