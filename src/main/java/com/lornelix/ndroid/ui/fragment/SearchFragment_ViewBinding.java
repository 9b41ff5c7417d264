/*
 * Connects each of SearchFragment's view fields to the view with the matching id in the inflated
 * layout, and clears them again on unbind. Utils.findRequiredViewAsType looks up each id under
 * source and casts it to the field's type. A missing view makes it throw, and the quoted field
 * name appears in the message.
 */
package com.lornelix.ndroid.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

/**
 * Holds the fragment only between construction and unbind; once unbind sets it to null, it also
 * marks the bindings as cleared.
 */
public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * source must be the root of a layout that holds every listed id, such as the layout
   * onCreateView inflates.
   */
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLLError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'mLLError'", LinearLayout.class);
    target.mTVError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTVError'", TextView.class);
    target.mLLMoreArticle = Utils.findRequiredViewAsType(source, R.id.ll_more_article, "field 'mLLMoreArticle'", LinearLayout.class);
    target.mLLmore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'mLLmore'", LinearLayout.class);
    target.mLLAllmostview = Utils.findRequiredViewAsType(source, R.id.ll_all_mostview, "field 'mLLAllmostview'", LinearLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close_search, "field 'mIvClose'", ImageView.class);
    target.mLayoutNoConnection = Utils.findRequiredViewAsType(source, R.id.layout_no_connection, "field 'mLayoutNoConnection'", LinearLayout.class);
    target.mBtnRetryConnection = Utils.findRequiredViewAsType(source, R.id.btn_retry_connection, "field 'mBtnRetryConnection'", Button.class);
  }

  /**
   * A second call throws, because target is null after the first. Nulling the fields drops the
   * fragment's references to the old views.
   */
  @Override
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLLError = null;
    target.mTVError = null;
    target.mLLMoreArticle = null;
    target.mLLmore = null;
    target.mLLAllmostview = null;
    target.mEtSearch = null;
    target.mIvClose = null;
    target.mLayoutNoConnection = null;
    target.mBtnRetryConnection = null;
  }
}
