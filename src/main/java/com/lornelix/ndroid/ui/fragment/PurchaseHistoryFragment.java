/*
 * Shows the user's purchase history in a RecyclerView with pull-to-refresh. Both the first view
 * setup and every swipe refresh call getPurchaseHistory. That method asks ActionPurchaseHistory
 * for the list and handles the result through a LoadPurchaseHistory callback. The callback starts
 * and stops the refresh spinner, installs a fresh adapter on success, and shows a toast on error.
 * The views come from @BindView fields, so they can only be used between view binding and unbind.
 */
package com.lornelix.ndroid.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.action.ActionPurchaseHistory;
import com.lornelix.ndroid.action.ArticleAction;
import com.lornelix.ndroid.model.purchase.PurchaseHistoryItem;
import com.lornelix.ndroid.ui.adapter.account.PurchaseHistoryAdapter;
import com.lornelix.ndroid.ui.core.RecyclerFragment;
import com.lornelix.ndroid.util.DividerItemDecoration;
import com.lornelix.ndroid.util.LoadPurchaseHistory;

import java.util.List;

public class PurchaseHistoryFragment extends RecyclerFragment {
  private int mPage = 0;

  @BindView(R.id.recycler_purchase)
  RecyclerView recyclerView;
  @BindView(R.id.pull_to_refresh)
  SwipeRefreshLayout swipeRefreshLayout;

  private PurchaseHistoryAdapter purchaseHistoryAdapter;

  public static PurchaseHistoryFragment newInstance() {
    PurchaseHistoryFragment f = new PurchaseHistoryFragment();
    Bundle bundle = new Bundle();
    f.setArguments(bundle);
    return f;
  }

  @Override
  protected SwipeRefreshLayout setSwipeRefreshLayout() {
    return swipeRefreshLayout;
  }

  @Override
  protected void onViewReady(View view, Bundle savedInstanceState) {
    mPage = 0;
    // The shared list setup and the divider are applied before data is requested, so the
    // RecyclerView is already configured when the adapter arrives.
    ArticleAction.newInstance(getActivity(), getUserPreferences()).commonSetupRV(recyclerView);
    recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
    getPurchaseHistory();
  }

  @Override
  protected void setOnSwipeRefreshDataListener() {
    mPage = 0;
    getPurchaseHistory();
  }

  private void getPurchaseHistory() {
    ActionPurchaseHistory.newInstance(getContext(),
        getUserPreferences()).getPurchaseHistory(new LoadPurchaseHistory() {

      @Override
      public void onLoad() {
        swipeRefreshLayout.setRefreshing(true);
      }

      @Override
      public void loadSuccess(List< PurchaseHistoryItem > purchaseHistoryItems) {
        // A null list leaves the current adapter in place. Otherwise a new adapter replaces the
        // old one rather than updating it, so each successful load rebuilds the whole list.
        if (purchaseHistoryItems != null) {
          PurchaseHistoryAdapter adapter = new PurchaseHistoryAdapter(
              getActivity(), purchaseHistoryItems);
          recyclerView.setAdapter(adapter);
        }
        // The spinner is stopped on both the success and error paths, including when the list is
        // null.
        swipeRefreshLayout.setRefreshing(false);
      }

      @Override
      public void loadError(String message) {
        swipeRefreshLayout.setRefreshing(false);
        // A null message falls back to a fixed text, so the toast always has something to show.
        message = message == null ? "Failed to load data" : message;
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
      }
    });
  }

  @Override
  protected int setLayoutResources() {
    return R.layout.fragment_purchase_history;
  }

}
