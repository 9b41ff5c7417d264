/*
 * Binds the list screen's toolbar, three RecyclerViews, refresh layout and three "see all" labels
 * to the fields of an EpostListActivity, and clears them again on unbind. Only field references
 * are set here and no listeners are attached; the activity registers its own click and refresh
 * handlers.
 */
package com.lornelix.ndroid.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

public class EpostListActivity_ViewBinding implements Unbinder {
  private EpostListActivity target;

  /**
   * Searches from the window's decor view, so ids anywhere in the activity layout are found.
   */
  public EpostListActivity_ViewBinding(EpostListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EpostListActivity_ViewBinding(EpostListActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes ButterKnife throw an
    // IllegalStateException naming the field.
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
  public void unbind() {
    EpostListActivity target = this.target;
    // A second unbind() fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once unbind has run.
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
