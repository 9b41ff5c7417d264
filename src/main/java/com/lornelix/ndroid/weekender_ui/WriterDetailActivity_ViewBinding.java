/*
 * Binds the toolbar, content list, error views and swipe-refresh layout of WriterDetailActivity by
 * id under a source view, which by default is the activity's decor view, and clears them in
 * unbind. Each lookup throws an exception naming the field if the id is missing or the type
 * differs.
 */
package com.lornelix.ndroid.weekender_ui;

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

public class WriterDetailActivity_ViewBinding implements Unbinder {
  private WriterDetailActivity target;

  public WriterDetailActivity_ViewBinding(WriterDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WriterDetailActivity_ViewBinding(WriterDetailActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_writer_content, "field 'mRecyclerView'", RecyclerView.class);
    target.mLLError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'mLLError'", LinearLayout.class);
    target.mIVError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIVError'", ImageView.class);
    target.mTVError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTVError'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * Nulls target first so a second unbind throws. No listeners are bound here, so only the six
   * fields need clearing.
   */
  @Override
  public void unbind() {
    WriterDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mLLError = null;
    target.mIVError = null;
    target.mTVError = null;
    target.mSwipeRefreshLayout = null;
  }
}
