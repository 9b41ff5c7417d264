/*
 * Connects TodaysPaperFragment's list, error views, date field and swipe layout to their views by
 * id, and sets them back to null on unbind.
 */
package com.lornelix.ndroid.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelix.ndroid.R;

public class TodaysPaperFragment_ViewBinding implements Unbinder {
  private TodaysPaperFragment target;

  /**
   * Each lookup throws if its id is missing under source or if the view found has a different
   * type.
   */
  public TodaysPaperFragment_ViewBinding(TodaysPaperFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLLError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'mLLError'", LinearLayout.class);
    target.mIVError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIVError'", ImageView.class);
    target.mTVError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTVError'", TextView.class);
    target.mETSelectDate = Utils.findRequiredViewAsType(source, R.id.et_select_date, "field 'mETSelectDate'", EditText.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * A second call throws, because the first has cleared target. The fields are nulled so that the
   * fragment stops holding the old views.
   */
  @Override
  public void unbind() {
    TodaysPaperFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLLError = null;
    target.mIVError = null;
    target.mTVError = null;
    target.mETSelectDate = null;
    target.mSwipeRefreshLayout = null;
  }
}
