/*
 * Shows a list of e-post editions for one kind chosen by the "from_epost" intent extra: "today",
 * "weekender", or anything else, which is treated as the special edition. onViewReady configures
 * the RecyclerView through ArticleAction, then starts one of three loaders and sets a matching
 * toolbar title. Each loader passes ArticleAction a LoadEpost callback. onLoad turns the
 * swipe-refresh spinner on, loadSuccess builds an adapter whose flags depend on screen orientation
 * and the portrait_only resource, and loadError turns the spinner off and shows a toast. The
 * weekender list uses EpostWeekenderAdapter, while the other two lists use EpostAdapter.
 */
package com.lornelix.ndroid.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.action.ArticleAction;
import com.lornelix.ndroid.model.epost.EpostItem;
import com.lornelix.ndroid.ui.adapter.epost.EpostAdapter;
import com.lornelix.ndroid.ui.adapter.epost.EpostWeekenderAdapter;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.LoadEpost;
import com.lornelix.ndroid.util.Shortcut;

import java.util.List;

public class EpostListSpesificActivity extends BaseActivity {
  private static final String TAG = "EpostListSpesificActivity";
  /**
   * Filled by ButterKnife from the layout views with these ids, so they are usable in onViewReady
   * and the callbacks.
   */
  @BindView(R.id.rv_list) RecyclerView mRecyclerView;
  @BindView(R.id.swipeRefreshlayout) SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.toolbar) Toolbar mToolbar;
  /**
   * Holds the adapter last attached for the today or special list; each successful load replaces
   * it.
   */
  private EpostAdapter epostAdapter = null;
  /**
   * Holds the adapter last attached for the weekender list, kept apart from the EpostAdapter field
   * because it is a different adapter type.
   */
  private EpostWeekenderAdapter epostWeekenderAdapter = null;

  @Override protected int setThemeStyle() {
    return getUserPreferences().getUserTheme();
  }

  @Override protected int setLayoutResource() {
    return R.layout.fragment_epost;
  }

  @Override protected Toolbar setToolbar() {
    return mToolbar;
  }

  @Override protected boolean isToolbarHasBack() {
    return true;
  }

  @Override protected String setToolbarTitle() {
    return "E-Post";
  }

  @Override protected int setToolbarColor() {
    return Shortcut.getAttributeColor(this, R.attr.colorPrimary);
  }

  @Override protected int setIconColor() {
    return ContextCompat.getColor(this, android.R.color.white);
  }

  @Override protected int setTitleColor() {
    return Shortcut.getAttributeColor(this, R.attr.textPrimaryLight);
  }

  @Override protected void onViewReady(Bundle savedInstanceState) {
    firebaseLogCurrentScreen("E-Post List View", this);
    // Selects which of the three loaders runs below.
    String formEpost = getIntent().getStringExtra("from_epost");

    // The RecyclerView is set up before any loader can attach an adapter to it.
    ArticleAction.newInstance(getActivity(), getUserPreferences()).ePostSetupRV(mRecyclerView);

    // Matching ignores case, so "Today" or "WEEKENDER" also match; any other value falls through
    // to the special edition.
    if (formEpost.equalsIgnoreCase("today")) {
      loadTodayEpost();
      setToolbarTitleDynamic("Today E-Post");
    } else if (formEpost.equalsIgnoreCase("weekender")) {
      loadTodayEpostWeekender();
      setToolbarTitleDynamic("Weekender E-Post");
    } else {
      loadTodayEpostSpecial();
      setToolbarTitleDynamic("Special Edition E-Post");
    }
  }

  /**
   * Fetches today's editions through getEPost and shows them with EpostAdapter.
   */
  private void loadTodayEpost() {
    ArticleAction.newInstance(this, getUserPreferences()).getEPost(new LoadEpost() {
      @Override public void onLoad() {
        // Shown while the request runs; every outcome below turns it off again.
        mSwipeRefreshLayout.setRefreshing(true);
      }

      @Override public void loadSuccess(List<EpostItem> epostItem) {
        // Adapter flags are chosen by layout. Landscape with portrait_only false gives (false,
        // true, true), portrait with portrait_only false gives (false, false, true), and
        // portrait_only true in any orientation gives (false, false, false). An orientation that
        // is neither landscape nor portrait also reaches the last case.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
            && !getResources().getBoolean(R.bool.portrait_only)) {
          // A null list keeps whatever adapter is already attached, and the spinner is still
          // cleared below.
          if (epostItem != null) {
            epostAdapter = new EpostAdapter(getActivity(), epostItem, false, true, true);
            mRecyclerView.setAdapter(epostAdapter);
          }
        } else if (getResources().getConfiguration().orientation
            == Configuration.ORIENTATION_PORTRAIT
            && !getResources().getBoolean(R.bool.portrait_only)) {
          if (epostItem != null) {
            epostAdapter = new EpostAdapter(getActivity(), epostItem, false, false, true);
            mRecyclerView.setAdapter(epostAdapter);
          }
        } else {
          epostAdapter = new EpostAdapter(getActivity(), epostItem, false, false, false);
          mRecyclerView.setAdapter(epostAdapter);
        }
        // Runs after every branch, including when a null list skipped the adapter change.
        mSwipeRefreshLayout.setRefreshing(false);
      }

      @Override public void loadError(String error) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A null message is replaced by a generic text so the toast always has something to show.
        String msg = error == null ? "Failed to load data" : error;
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
      }
    },"");
  }

  /**
   * Same flow as loadTodayEpost, but the data comes from getEPostSpecial.
   */
  private void loadTodayEpostSpecial() {
    ArticleAction.newInstance(this, getUserPreferences()).getEPostSpecial(new LoadEpost() {
      @Override public void onLoad() {
        mSwipeRefreshLayout.setRefreshing(true);
      }

      @Override public void loadSuccess(List<EpostItem> epostItem) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
            && !getResources().getBoolean(R.bool.portrait_only)) {
          if (epostItem != null) {
            epostAdapter = new EpostAdapter(getActivity(), epostItem, false, true, true);
            mRecyclerView.setAdapter(epostAdapter);
          }
        } else if (getResources().getConfiguration().orientation
            == Configuration.ORIENTATION_PORTRAIT
            && !getResources().getBoolean(R.bool.portrait_only)) {
          if (epostItem != null) {
            epostAdapter = new EpostAdapter(getActivity(), epostItem, false, false, true);
            mRecyclerView.setAdapter(epostAdapter);
          }
        } else {
          epostAdapter = new EpostAdapter(getActivity(), epostItem, false, false, false);
          mRecyclerView.setAdapter(epostAdapter);
        }
        mSwipeRefreshLayout.setRefreshing(false);
      }

      @Override public void loadError(String error) {
        mSwipeRefreshLayout.setRefreshing(false);
        String msg = error == null ? "Failed to load data" : error;
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
      }
    },"");
  }

  /**
   * Same flow as loadTodayEpost, but the data comes from getEPostWeekender and is shown with
   * EpostWeekenderAdapter.
   */
  private void loadTodayEpostWeekender() {
    ArticleAction.newInstance(this, getUserPreferences()).getEPostWeekender(new LoadEpost() {
      @Override public void onLoad() {
        mSwipeRefreshLayout.setRefreshing(true);
      }

      // Uses the same orientation and portrait_only rules as the other loaders to pick the three
      // boolean flags.
      @Override public void loadSuccess(List<EpostItem> epostItem) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
            && !getResources().getBoolean(R.bool.portrait_only)) {
          if (epostItem != null) {
            epostWeekenderAdapter =
                new EpostWeekenderAdapter(getActivity(), epostItem, false, true, true);
            mRecyclerView.setAdapter(epostWeekenderAdapter);
          }
        } else if (getResources().getConfiguration().orientation
            == Configuration.ORIENTATION_PORTRAIT
            && !getResources().getBoolean(R.bool.portrait_only)) {
          if (epostItem != null) {
            epostWeekenderAdapter =
                new EpostWeekenderAdapter(getActivity(), epostItem, false, false, true);
            mRecyclerView.setAdapter(epostWeekenderAdapter);
          }
        } else {
          epostWeekenderAdapter =
              new EpostWeekenderAdapter(getActivity(), epostItem, false, false, false);
          mRecyclerView.setAdapter(epostWeekenderAdapter);
        }
        mSwipeRefreshLayout.setRefreshing(false);
      }

      @Override public void loadError(String error) {
        mSwipeRefreshLayout.setRefreshing(false);
        String msg = error == null ? "Failed to load data" : error;
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
      }
    },"");
  }

}
