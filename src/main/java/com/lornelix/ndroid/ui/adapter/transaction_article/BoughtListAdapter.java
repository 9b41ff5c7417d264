/*
 * Supplies a RecyclerView with purchased-article rows: each row inflates item_bought_list into a
 * BoughtListHolder, which fills the views and handles taps.
 */
package com.lornelix.ndroid.ui.adapter.transaction_article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.transaction_article.BoughtListItem;

import java.util.List;

public class BoughtListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Same list object the caller passed in, not a copy; addData appends to it, so the caller's
     * list grows too.
     */
    private List<BoughtListItem> mBoughtListItems;

    public BoughtListAdapter(Context context, List<BoughtListItem> items) {
        this.mContext = context;
        this.mBoughtListItems = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bought_list, parent, false);
        return new BoughtListHolder(view);
    }

    /**
     * Casts to BoughtListHolder, the only holder type onCreateViewHolder makes, whatever the
     * viewType.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((BoughtListHolder) holder).bindData(mContext, mBoughtListItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mBoughtListItems.size();
    }

    public void addData(List<BoughtListItem> boughtListItems) {
        mBoughtListItems.addAll(boughtListItems);
        // Redraws every row, not just the appended range.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the item id.
        return position;
    }

}
