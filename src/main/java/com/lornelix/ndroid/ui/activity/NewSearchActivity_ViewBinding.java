/*
 * Connects NewSearchActivity's view fields to the views in its layout by id, and clears them again
 * on unbind. The one-argument constructor looks the views up under the activity window's decor
 * view. Each lookup requires the view to exist with the given type, so a missing id or a wrong
 * type fails at construction. unbind works once: it drops its target first, and a second call
 * throws.
 */
package com.lornelix.ndroid.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

/**
 * Holds the activity until unbind, which releases it together with every bound view.
 */
public class NewSearchActivity_ViewBinding implements Unbinder {
  private NewSearchActivity target;

  @UiThread
  public NewSearchActivity_ViewBinding(NewSearchActivity target) {
    // The decor view is the root of the activity window, so every id in the content layout is
    // found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewSearchActivity_ViewBinding(NewSearchActivity target, View source) {
    this.target = target;

    // Each field is checked by id and type; the quoted field name goes into the failure message.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLLError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'mLLError'", LinearLayout.class);
    target.mTVError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTVError'", TextView.class);
    target.mLLMoreArticle = Utils.findRequiredViewAsType(source, R.id.ll_more_article, "field 'mLLMoreArticle'", LinearLayout.class);
    target.mLLmore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'mLLmore'", LinearLayout.class);
    target.mLLAllmostview = Utils.findRequiredViewAsType(source, R.id.ll_all_mostview, "field 'mLLAllmostview'", LinearLayout.class);
    target.mLayoutNoConnection = Utils.findRequiredViewAsType(source, R.id.layout_no_connection, "field 'mLayoutNoConnection'", LinearLayout.class);
    target.mBtnRetryConnection = Utils.findRequiredViewAsType(source, R.id.btn_retry_connection, "field 'mBtnRetryConnection'", Button.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close_search, "field 'mIvClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSearchActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released while the activity object itself lives on.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLLError = null;
    target.mTVError = null;
    target.mLLMoreArticle = null;
    target.mLLmore = null;
    target.mLLAllmostview = null;
    target.mLayoutNoConnection = null;
    target.mBtnRetryConnection = null;
    target.mEtSearch = null;
    target.mIvClose = null;
  }
}
