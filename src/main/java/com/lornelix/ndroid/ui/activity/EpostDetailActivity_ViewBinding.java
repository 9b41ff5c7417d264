/*
 * Binds the detail screen's views to the fields of an EpostDetailActivity and wires the
 * read-or-download button to that activity's doReadOrDownload. The constructor looks up each view
 * by id in the given root and assigns it. unbind() then nulls those fields and detaches the click
 * listener, and it may run only once per binding.
 */
package com.lornelix.ndroid.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lornelix.ndroid.R;

public class EpostDetailActivity_ViewBinding implements Unbinder {
  private EpostDetailActivity target;

  /**
   * Keeps the read/download button so that unbind() can remove its click listener after the target
   * fields are cleared.
   */
  private View view7f0a00bc;

  /**
   * Uses the window's decor view as the search root, so ids are resolved across the whole activity
   * layout.
   */
  public EpostDetailActivity_ViewBinding(EpostDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EpostDetailActivity_ViewBinding(final EpostDetailActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVTitle'", TextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.sv_container = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'sv_container'", ScrollView.class);
    target.placeHolderLoadingView = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'placeHolderLoadingView'", ShimmerFrameLayout.class);
    View view;
    // The button is looked up as a plain View first, so the same reference serves both the typed
    // field and the click listener below.
    view = Utils.findRequiredView(source, R.id.btn_read_download, "field 'mButtonReadDownload' and method 'doReadOrDownload'");
    target.mButtonReadDownload = Utils.castView(view, R.id.btn_read_download, "field 'mButtonReadDownload'", Button.class);
    view7f0a00bc = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a rapid double tap calls doReadOrDownload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doReadOrDownload();
      }
    });
    target.mLayoutNoConnection = Utils.findRequiredViewAsType(source, R.id.layout_no_connection, "field 'mLayoutNoConnection'", LinearLayout.class);
    target.mBtnRetryConnection = Utils.findRequiredViewAsType(source, R.id.btn_retry_connection, "field 'mBtnRetryConnection'", Button.class);
  }

  @Override
  public void unbind() {
    EpostDetailActivity target = this.target;
    // Clearing target first makes a second unbind() call fail here instead of touching the views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTVTitle = null;
    target.mIvImage = null;
    target.sv_container = null;
    target.placeHolderLoadingView = null;
    target.mButtonReadDownload = null;
    target.mLayoutNoConnection = null;
    target.mBtnRetryConnection = null;

    view7f0a00bc.setOnClickListener(null);
    view7f0a00bc = null;
  }
}
