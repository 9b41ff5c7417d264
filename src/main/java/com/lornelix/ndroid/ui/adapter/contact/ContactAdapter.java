/*
 * Shows contact entries in a RecyclerView, one item_contact card per entry, with ContactViewHolder
 * filling in each card's label and value. The adapter keeps the caller's own list rather than a
 * copy of it, so addData appends to that same list and then redraws every row.
 */
package com.lornelix.ndroid.ui.adapter.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.contact.ContactItem;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ContactItem> contactItems;
    private Context mContext;

    public ContactAdapter(Context context, List<ContactItem> contactItems) {
        this.mContext = context;
        this.contactItems = contactItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_contact, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ContactViewHolder) holder).bindData(mContext, contactItems.get(position));

    }

    @Override
    public int getItemCount() {
        return contactItems.size();
    }

    /**
     * Appends to the list given to the constructor, so that list must accept additions;
     * notifyDataSetChanged rebinds all rows, not just the new ones.
     */
    public void addData(List<ContactItem> contactItems) {
        this.contactItems.addAll(contactItems);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions; RecyclerView reads them only when stable ids are turned on.
        return position;
    }

}
