package com.lornelix.ndroid.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

/**
 * Binds the purchased list, its empty panel and the toolbar.
 */
public class BoughtListActivity_ViewBinding implements Unbinder {
  private BoughtListActivity target;

  public BoughtListActivity_ViewBinding(BoughtListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BoughtListActivity_ViewBinding(final BoughtListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.mLLError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'mLLError'", LinearLayout.class);
    target.mTVError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTVError'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BoughtListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mLLError = null;
    target.mTVError = null;
    target.mToolbar = null;
  }
}
