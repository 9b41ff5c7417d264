/*
 * Backs a RecyclerView of writer cards: each row inflates item_writer into a WriterViewHolder and
 * binds the WriterItem at its position, and addData appends further items.
 */
package com.lornelix.ndroid.ui.adapter.writer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.writer.WriterItem;

import java.util.List;

public class WriterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Kept by reference, so addData also grows the caller's list.
     */
    private List<WriterItem> writerItems;

    public WriterAdapter(Context context, List<WriterItem> items){
        this.mContext=context;
        this.writerItems=items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_writer, parent, false);
        return new WriterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((WriterViewHolder) holder).bindData(mContext, writerItems.get(position), position);
    }

    @Override
    public int getItemCount() {
        return writerItems.size();
    }

    /**
     * Appends, then redraws all rows with notifyDataSetChanged rather than notifying only the
     * inserted range.
     */
    public void addData(List<WriterItem> tagItemsData) {
        writerItems.addAll(tagItemsData);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the item id.
        return position;
    }


}
