/*
 * Feeds a list of GiftItem into a RecyclerView. Every row inflates item_gift, and each item goes
 * to GiftViewHolder.bindData with the shared context and its position.
 */
package com.lornelix.ndroid.ui.adapter.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.gift.GiftItem;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<GiftItem> giftItems;

    /**
     * The list is stored by reference, so addData appends to the caller's own list.
     */
    public GiftAdapter(Context mContext, List<GiftItem> giftItems) {
        this.mContext = mContext;
        this.giftItems = giftItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gift, viewGroup, false);
        // The int here is the view type, not a position. With no getItemViewType override it is
        // always 0.
        return new GiftViewHolder(view, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        GiftViewHolder holder = (GiftViewHolder) viewHolder;
        holder.bindData(mContext, giftItems.get(i), i);

    }

    @Override
    public int getItemCount() {
        return giftItems.size();
    }

    public void addData(List<GiftItem> data) {
        giftItems.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
