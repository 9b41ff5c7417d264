package com.lornelix.ndroid.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

/**
 * Binds the notification detail's title, description and toolbar.
 */
public class DetailNotificationActivity_ViewBinding implements Unbinder {
  private DetailNotificationActivity target;

  public DetailNotificationActivity_ViewBinding(DetailNotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailNotificationActivity_ViewBinding(final DetailNotificationActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.label_desc, "field 'tvDesc'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    DetailNotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.mToolbar = null;
  }
}
