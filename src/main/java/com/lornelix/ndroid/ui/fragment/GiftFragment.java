/*
 * Shows the user's gifts as either active or expired, chosen by the source string passed to
 * newInstance, inside the recycler fragment base class. onViewReady reads that string, prepares
 * the list and starts a GiftAction load. A swipe refresh repeats the same load. The callback fills
 * the list, switches to a not-found panel when the result is empty, and shows errors in a toast.
 * Premium users have the subscribe link hidden, while everyone else sees a subscribe prompt in the
 * not-found description.
 */
package com.lornelix.ndroid.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.action.GiftAction;
import com.lornelix.ndroid.model.gift.GiftItem;
import com.lornelix.ndroid.ui.activity.PackageNewActivity;
import com.lornelix.ndroid.ui.adapter.account.PurchaseHistoryAdapter;
import com.lornelix.ndroid.ui.adapter.gift.GiftAdapter;
import com.lornelix.ndroid.ui.core.RecyclerFragment;
import com.lornelix.ndroid.util.LoadGift;

import java.util.List;

public class GiftFragment extends RecyclerFragment {

    /**
     * Bundle key for the source string, which onViewReady reads back.
     */
    private static final String FROM = "from";

    @BindView(R.id.recycler_gift)
    RecyclerView recyclerView;
    @BindView(R.id.pull_to_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_not_found_gift)
    LinearLayout llNotFoundGift;
    @BindView(R.id.tv_description_not_found)
    TextView tvDescriptionNotFound;
    @BindView(R.id.tv_subscribe_here_gift)
    TextView tvSubscribeHereGift;
    private int mPage = 0;
    /**
     * Copied from the arguments in onViewReady. The refresh handler relies on it, so a refresh
     * must come after the view is ready.
     */
    private String from;

    private GiftAdapter adapter;
    private PurchaseHistoryAdapter purchaseHistoryAdapter;

    public static GiftFragment newInstance(String from) {

        GiftFragment giftFragment = new GiftFragment();
        Bundle args = new Bundle();
        args.putString(FROM, from);
        giftFragment.setArguments(args);
        return giftFragment;
    }

    @Override
    protected void setOnSwipeRefreshDataListener() {
        // A swipe refresh resets the page counter to 0 and reloads the gifts.
        mPage = 0;
        // Any source other than "active" in any letter case, for example "Expired" or "gift",
        // loads the expired gifts.
        loadGift(from.equalsIgnoreCase("active") ? "active" : "expired");
    }

    @Override
    protected SwipeRefreshLayout setSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    protected void onViewReady(View view, @Nullable Bundle savedInstanceState) {
        mPage = 0;

        from = getArguments().getString(FROM);

        // Both branches set up the list the same way and differ only in the status string they
        // pass to loadGift.
        if (from.equalsIgnoreCase("active")) {
            GiftAction.newInstance(getActivity(), getUserPreferences()).commonSetupRV(recyclerView);
            loadGift("active");
        } else {
            GiftAction.newInstance(getActivity(), getUserPreferences()).commonSetupRV(recyclerView);
            loadGift("expired");
        }

        tvSubscribeHereGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PackageNewActivity.class);
                startActivity(intent);
            }
        });

        // Premium users lose the subscribe link. Other users keep it and get a subscribe prompt in
        // the not-found description instead.
        if (getUserPreferences().getUserIsPremium()) {
            tvSubscribeHereGift.setVisibility(View.GONE);
        } else {
            tvDescriptionNotFound.setText("Please subscribe to start sharing premium articles");
        }
    }

    private void loadGift(String isActive) {

        // The isActive string is passed through unchanged as the load's filter.
        GiftAction.newInstance(getActivity(), getUserPreferences()).getData(new LoadGift() {
            @Override
            public void onSuccess(List<GiftItem> items) {
                swipeRefreshLayout.setRefreshing(false);
                // A null list leaves the views untouched apart from the refresh indicator. An
                // empty list hides the list and the refresh layout and shows the not-found panel.
                if (items != null) {
                    adapter = new GiftAdapter(getActivity(), items);
                    recyclerView.setAdapter(adapter);

                    // The count comes from the new adapter, so an empty list counts as zero here
                    // and swaps the list for the not-found panel.
                    if (adapter.getItemCount() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        llNotFoundGift.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(String string) {
                // The indicator is stopped before the toast so that a failed load never leaves it
                // spinning.
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();
            }
        }, isActive);
    }

    @Override
    protected int setLayoutResources() {
        return R.layout.fragment_gift;
    }
}
