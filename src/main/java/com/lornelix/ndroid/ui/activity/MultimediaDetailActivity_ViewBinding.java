package com.lornelix.ndroid.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

/**
 * Binds the multimedia detail views (podcast and video) by resource id. A missing id or a view of the wrong type throws.
 */
public class MultimediaDetailActivity_ViewBinding implements Unbinder {
  private MultimediaDetailActivity target;

  public MultimediaDetailActivity_ViewBinding(MultimediaDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MultimediaDetailActivity_ViewBinding(MultimediaDetailActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVTitle'", TextView.class);
    target.mTVDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTVDate'", TextView.class);
    target.mTVSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'mTVSummary'", TextView.class);
    target.mTVMediaLink = Utils.findRequiredViewAsType(source, R.id.tv_media_link, "field 'mTVMediaLink'", TextView.class);
  }

  @Override
  public void unbind() {
    MultimediaDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mIvImage = null;
    target.mTVTitle = null;
    target.mTVDate = null;
    target.mTVSummary = null;
    target.mTVMediaLink = null;
  }
}
