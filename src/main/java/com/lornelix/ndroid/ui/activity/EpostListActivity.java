/*
 * Shows three horizontal lists of e-post items, for today's, special and weekender editions, each
 * filled by its own asynchronous ArticleAction request. onViewReady configures the three
 * RecyclerViews, starts all three loads and wires pull-to-refresh to rerun them. Every load
 * callback drives the one shared SwipeRefreshLayout and builds a new adapter from the result,
 * according to orientation and the portrait_only resource flag. The three "see all" labels open
 * EpostListSpesificActivity with a from_epost extra naming the edition.
 */
package com.lornelix.ndroid.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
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

public class EpostListActivity extends BaseActivity {
  private static final String TAG = EpostListActivity.class.getSimpleName();
  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.tv_see_all_today)
  TextView mTvSeeAllToday;
  @BindView(R.id.tv_see_all_weekender_edition)
  TextView mTvSeeAllWeekenderEdition;
  @BindView(R.id.tv_see_all_special_edition)
  TextView mTvSeeAllSpecialEdition;
  @BindView(R.id.recyclerViewEpost)
  RecyclerView recyclerViewEpost;
  @BindView(R.id.recyclerViewEpostSpecial)
  RecyclerView recyclerViewEpostSpecial;
  @BindView(R.id.recyclerViewEpostWeekender)
  RecyclerView recyclerViewEpostWeekender;
  @BindView(R.id.swipeRefreshlayout)
  SwipeRefreshLayout mSwipeRefreshLayout;
  /**
   * Holds the adapter of whichever of the today or special loads succeeded last, since both
   * callbacks assign this same field.
   */
  private EpostAdapter epostAdapter = null;
  private EpostWeekenderAdapter epostWeekenderAdapter = null;

  @Override
  protected int setThemeStyle() {
    // The theme comes from the stored user preference rather than a fixed style, so it follows the
    // user's choice each time the activity is created.
    return getUserPreferences().getUserTheme();
  }

  @Override
  protected Toolbar setToolbar() {
    return mToolbar;
  }

  @Override
  protected boolean isToolbarHasBack() {
    return true;
  }

  @Override
  protected String setToolbarTitle() {
    return "E-Post";
  }

  @Override
  protected int setToolbarColor() {
    return Shortcut.getAttributeColor(this, R.attr.colorPrimary);
  }

  @Override
  protected int setIconColor() {
    return ContextCompat.getColor(this, android.R.color.white);
  }

  @Override
  protected int setTitleColor() {
    return Shortcut.getAttributeColor(this, R.attr.textPrimaryLight);
  }

  @Override
  protected int setLayoutResource() {
    return R.layout.activity_epost_list;
  }

  @Override
  protected void onViewReady(Bundle savedInstanceState) {
    firebaseLogCurrentScreen("Epost List View", this);

    // Each list is set up for horizontal scrolling before any load starts, so an adapter set by a
    // callback lands on an already configured RecyclerView.
    ArticleAction.newInstance(getActivity(), getUserPreferences()).ePostSetupRVHorizontal(recyclerViewEpost);
    ArticleAction.newInstance(getActivity(), getUserPreferences()).ePostSetupRVHorizontal(recyclerViewEpostSpecial);
    ArticleAction.newInstance(getActivity(), getUserPreferences()).ePostSetupRVHorizontal(recyclerViewEpostWeekender);

    loadTodayEpost();
    loadTodayEpostSpecial();
    loadTodayEpostWeekender();

    // A pull restarts all three loads. The indicator is driven by each callback, so it turns off
    // as soon as any one of them finishes, whether with success or error.
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadTodayEpost();
        loadTodayEpostSpecial();
        loadTodayEpostWeekender();
      }
    });

    mTvSeeAllToday.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The from_epost value is the only thing that differs between the three links: "today",
        // "special" and "weekender" tell the target screen which edition was tapped.
        Intent intent = new Intent(EpostListActivity.this, EpostListSpesificActivity.class);
        intent.putExtra("from_epost", "today");
        startActivity(intent);
      }
    });

    mTvSeeAllSpecialEdition.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(EpostListActivity.this, EpostListSpesificActivity.class);
        intent.putExtra("from_epost", "special");
        startActivity(intent);
      }
    });

    mTvSeeAllWeekenderEdition.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(EpostListActivity.this, EpostListSpesificActivity.class);
        intent.putExtra("from_epost", "weekender");
        startActivity(intent);
      }
    });
  }

  private void loadTodayEpost() {
    // Passed unchanged as the cache argument of the request.
    String cache = "";
    ArticleAction.newInstance(EpostListActivity.this, getUserPreferences()).getEPost(new LoadEpost() {
      @Override
      public void onLoad() {
        // Called by the request when it starts, so the refresh spinner shows for the initial load
        // and not only after a pull.
        mSwipeRefreshLayout.setRefreshing(true);
      }

      @Override
      public void loadSuccess(List<EpostItem> epostItemList) {
        // Picks the adapter's second and third flags from the screen: landscape gives (true,
        // true), portrait gives (false, true), and when portrait_only is set both are false. For
        // example, a phone held upright with portrait_only false takes the middle branch and
        // builds EpostAdapter(..., false, false, true). In the first two branches a null list
        // leaves the current adapter in place; the last branch builds one from whatever list
        // arrived.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
          if (epostItemList != null) {
            epostAdapter = new EpostAdapter(getActivity(), epostItemList, false, true, true);
            recyclerViewEpost.setAdapter(epostAdapter);
          }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)) {
          if (epostItemList != null) {
            epostAdapter = new EpostAdapter(getActivity(), epostItemList, false, false, true);
            recyclerViewEpost.setAdapter(epostAdapter);
          }
        } else {
          epostAdapter = new EpostAdapter(getActivity(), epostItemList, false, false, false);
          recyclerViewEpost.setAdapter(epostAdapter);
        }

        // Stopped after the adapter step, whichever branch ran, including a branch that skipped a
        // null list.
        mSwipeRefreshLayout.setRefreshing(false);
      }

      @Override
      public void loadError(String msg) {
        mSwipeRefreshLayout.setRefreshing(false);

        // A null message from the request falls back to a generic text, so the toast always has
        // something to show.
        if (msg == null) {
          msg = "Failed to load data";
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
      }
    }, cache);
  }

  /**
   * Same flow as loadTodayEpost, but it requests the special edition and fills
   * recyclerViewEpostSpecial, reusing the EpostAdapter type and the epostAdapter field.
   */
  private void loadTodayEpostSpecial() {
    String cache = "";
    ArticleAction.newInstance(EpostListActivity.this, getUserPreferences()).getEPostSpecial(new LoadEpost() {
      @Override
      public void onLoad() {
        mSwipeRefreshLayout.setRefreshing(true);
      }

      @Override
      public void loadSuccess(List<EpostItem> epostItemList) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
          if (epostItemList != null) {
            epostAdapter = new EpostAdapter(getActivity(), epostItemList, false, true, true);
            recyclerViewEpostSpecial.setAdapter(epostAdapter);
          }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)) {
          if (epostItemList != null) {
            epostAdapter = new EpostAdapter(getActivity(), epostItemList, false, false, true);
            recyclerViewEpostSpecial.setAdapter(epostAdapter);
          }
        } else {
          epostAdapter = new EpostAdapter(getActivity(), epostItemList, false, false, false);
          recyclerViewEpostSpecial.setAdapter(epostAdapter);
        }
        mSwipeRefreshLayout.setRefreshing(false);
      }

      @Override
      public void loadError(String msg) {
        mSwipeRefreshLayout.setRefreshing(false);

        if (msg == null) {
          msg = "Failed to load data";
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
      }
    }, cache);
  }

  /**
   * Same flow again for the weekender edition, but with EpostWeekenderAdapter and its own field,
   * so the weekender adapter is never overwritten by the other two loads.
   */
  private void loadTodayEpostWeekender() {
    String cache = "";
    ArticleAction.newInstance(EpostListActivity.this, getUserPreferences()).getEPostWeekender(new LoadEpost() {
      @Override
      public void onLoad() {
        mSwipeRefreshLayout.setRefreshing(true);
      }

      @Override
      public void loadSuccess(List<EpostItem> epostItemList) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
          if (epostItemList != null) {
            // Same orientation rules as in loadTodayEpost: landscape gives (true, true), portrait
            // gives (false, true), and portrait_only gives (false, false).
            epostWeekenderAdapter = new EpostWeekenderAdapter(getActivity(), epostItemList, false, true, true);
            recyclerViewEpostWeekender.setAdapter(epostWeekenderAdapter);
          }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)) {
          if (epostItemList != null) {
            epostWeekenderAdapter = new EpostWeekenderAdapter(getActivity(), epostItemList, false, false, true);
            recyclerViewEpostWeekender.setAdapter(epostWeekenderAdapter);
          }
        } else {
          epostWeekenderAdapter = new EpostWeekenderAdapter(getActivity(), epostItemList, false, false, false);
          recyclerViewEpostWeekender.setAdapter(epostWeekenderAdapter);
        }
        mSwipeRefreshLayout.setRefreshing(false);
      }

      @Override
      public void loadError(String msg) {
        mSwipeRefreshLayout.setRefreshing(false);

        if (msg == null) {
          msg = "Failed to load data";
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
      }
    }, cache);
  }
}
