package com.lornelix.ndroid.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

/**
 * Binds the weekender section list, its pull-to-refresh, toolbar and error panel.
 */
public class UnlistWeekenderActivity_ViewBinding implements Unbinder {
  private UnlistWeekenderActivity target;

  public UnlistWeekenderActivity_ViewBinding(UnlistWeekenderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnlistWeekenderActivity_ViewBinding(final UnlistWeekenderActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLLError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'mLLError'", LinearLayout.class);
    target.mIVError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIVError'", ImageView.class);
    target.mTVError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTVError'", TextView.class);
  }

  @Override
  public void unbind() {
    UnlistWeekenderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLLError = null;
    target.mIVError = null;
    target.mTVError = null;
  }
}
