/*
 * Lists purchase history rows, with an optional trailing loading row for paging. A null element in
 * the item list marks the loading row: onStart appends it and raises the loading flag, and
 * onFinish removes it, clears the flag and refreshes the list. getItemViewType maps null to the
 * loading type, and onBindViewHolder uses the flag to show or hide the progress bar.
 */
package com.lornelix.ndroid.ui.adapter.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.purchase.PurchaseHistoryItem;
import com.lornelix.ndroid.ui.adapter.article.LoadingViewHolder;

import java.util.List;

public class PurchaseHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PurchaseHistoryItem> mItems;
    private Context mContext;
    private Boolean mIsLoading = false;
    private int ITEM_LOADING_VIEW = 0, ITEM_SINGLE_VIEW = 1;

    public PurchaseHistoryAdapter(Context context, List<PurchaseHistoryItem> mListPurchaseHistory) {
        // The caller's list itself is kept, so addItems and the loading marker also change the
        // caller's list.
        mItems = mListPurchaseHistory;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_SINGLE_VIEW) {
            View singleItemView = LayoutInflater.from(mContext).inflate(R.layout.item_purchase_history, parent, false);

            return new PurchaseViewHolder(singleItemView);
        }  else if (viewType == ITEM_LOADING_VIEW) {
            View loadingView = LayoutInflater.from(mContext).inflate(R.layout.item_loading, null);

            return new LoadingViewHolder(loadingView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_SINGLE_VIEW) {
            PurchaseViewHolder purchaseViewHolder = (PurchaseViewHolder) holder;
            purchaseViewHolder.bindData(mContext, mItems.get(position));
        }
        else {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            if (mIsLoading) {
                loadingViewHolder.mProgressBar.setVisibility(View.VISIBLE);
            } else {
                loadingViewHolder.mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mItems.get(position) == null) {
            return ITEM_LOADING_VIEW;
        }
        return ITEM_SINGLE_VIEW;
    }

    /**
     * The flag is read at bind time, so it affects the loading row only when that row is next
     * bound.
     */
    public void setLoadingIsVisible(boolean status) {
        mIsLoading = status;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever rows before it are added or
        // removed.
        return position;
    }

    public void addItems(List<PurchaseHistoryItem> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void onStart() {
        // Only the list and the flag change here; the new row appears once the adapter is next
        // notified, for example by addItems or onFinish.
        mItems.add(null);
        setLoadingIsVisible(true);
    }

    public void onFinish() {
        // remove(Object) drops only the first null in the list.
        mItems.remove(null);
        setLoadingIsVisible(false);
        notifyDataSetChanged();
    }

    public boolean loadingIsVisible() {
        return mIsLoading;
    }
}
