/*
 * Binds a list of NewsletterItem rows, inflated from item_newsletter, to NewsletterViewHolder. The
 * same LinearLayout button is handed to every holder, and addData appends to the backing list and
 * redraws every row.
 */
package com.lornelix.ndroid.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.newsletter.NewsletterItem;

import java.util.List;

public class NewsletterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<NewsletterItem> newsletterItems;
    private Context mContext;
    private LinearLayout llBtn;

    public NewsletterAdapter(Context context, List<NewsletterItem> newsletterItems,
            LinearLayout llBtn) {
        mContext = context;
        this.newsletterItems = newsletterItems;
        this.llBtn = llBtn;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view =
                LayoutInflater.from(mContext).inflate(R.layout.item_newsletter, parent, false);
        // getItemViewType is not overridden, so viewType is always the default 0 here.
        return new NewsletterViewHolder(view, llBtn, viewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NewsletterViewHolder) holder).bindData(mContext, newsletterItems.get(position), position);
    }

    @Override public int getItemCount() {
        return newsletterItems.size();
    }

    @Override public long getItemId(int position) {
        // The id is simply the row position, so it changes whenever items shift.
        return position;
    }

    public void addData(List<NewsletterItem> listitem) {
        // The list given to the constructor is modified in place, so it must support addAll; an
        // unmodifiable list throws here. notifyDataSetChanged rebinds every row, not just the new
        // ones.
        this.newsletterItems.addAll(listitem);
        notifyDataSetChanged();
    }
}
