package com.lornelix.ndroid.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

/**
 * ButterKnife binding for DiscussionFragment: binds the list and the error views of its layout.
 */
public class DiscussionFragment_ViewBinding implements Unbinder {
  private DiscussionFragment target;

  public DiscussionFragment_ViewBinding(DiscussionFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mIVError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIVError'", ImageView.class);
    target.mLLError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'mLLError'", LinearLayout.class);
    target.mTVError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTVError'", TextView.class);
  }

  @Override
  public void unbind() {
    DiscussionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mIVError = null;
    target.mLLError = null;
    target.mTVError = null;
  }
}
