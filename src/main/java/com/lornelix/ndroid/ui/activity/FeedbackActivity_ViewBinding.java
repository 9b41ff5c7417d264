package com.lornelix.ndroid.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

/**
 * Binds the feedback screen's toolbar and its three tappable rows.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    target.tvContactUS = Utils.findRequiredViewAsType(source, R.id.tv_contact_us, "field 'tvContactUS'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvSomethingNotWorking = Utils.findRequiredViewAsType(source, R.id.tv_something_not_working, "field 'tvSomethingNotWorking'", TextView.class);
    target.tvGeneralFeedback = Utils.findRequiredViewAsType(source, R.id.tv_general_feedback, "field 'tvGeneralFeedback'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContactUS = null;
    target.mToolbar = null;
    target.tvSomethingNotWorking = null;
    target.tvGeneralFeedback = null;
  }
}
