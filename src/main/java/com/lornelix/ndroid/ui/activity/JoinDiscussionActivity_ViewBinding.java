package com.lornelix.ndroid.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

/**
 * Binds the join-discussion toolbar by resource id. A missing id or a view of the wrong type throws.
 */
public class JoinDiscussionActivity_ViewBinding implements Unbinder {
  private JoinDiscussionActivity target;

  public JoinDiscussionActivity_ViewBinding(JoinDiscussionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JoinDiscussionActivity_ViewBinding(JoinDiscussionActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    JoinDiscussionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
