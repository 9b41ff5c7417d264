package com.lornelix.ndroid.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

/**
 * Binds the newsletter screen's toolbar, list and sign-in button by resource id. A missing id or a view of the wrong type throws.
 */
public class NewsletterActivity_ViewBinding implements Unbinder {
  private NewsletterActivity target;

  public NewsletterActivity_ViewBinding(NewsletterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsletterActivity_ViewBinding(NewsletterActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLLButton = Utils.findRequiredViewAsType(source, R.id.ll_newsletter_login, "field 'mLLButton'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewsletterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mLLButton = null;
  }
}
