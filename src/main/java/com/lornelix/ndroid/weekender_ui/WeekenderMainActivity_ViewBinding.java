package com.lornelix.ndroid.weekender_ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

/**
 * Binds the Weekender main screen's drawer, toolbar and drawer list by resource id. A missing id or a view of the wrong type throws.
 */
public class WeekenderMainActivity_ViewBinding implements Unbinder {
  private WeekenderMainActivity target;

  public WeekenderMainActivity_ViewBinding(WeekenderMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeekenderMainActivity_ViewBinding(WeekenderMainActivity target, View source) {
    this.target = target;

    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout_weekender, "field 'mDrawer'", DrawerLayout.class);
    target.mToolbarWeekender = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarWeekender'", Toolbar.class);
    target.mRVNav = Utils.findRequiredViewAsType(source, R.id.rv_nav_weekender, "field 'mRVNav'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WeekenderMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawer = null;
    target.mToolbarWeekender = null;
    target.mRVNav = null;
  }
}
