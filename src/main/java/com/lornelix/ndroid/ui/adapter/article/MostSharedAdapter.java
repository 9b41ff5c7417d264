package com.lornelix.ndroid.ui.adapter.article;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.most_shared.MostSharedItem;

import java.util.List;

/**
 * Rows of the most-shared list, laid out and opened like the most-viewed rows: a tap fetches the
 * article by path and opens its detail screen.
 */
public class MostSharedAdapter extends RecyclerView.Adapter<MostViewedAdapter.MostViewedViewHolder> {
    private FragmentActivity mActivity;
    private List<MostSharedItem> mItems;

    public MostSharedAdapter(FragmentActivity activity, List<MostSharedItem> items) {
        mActivity = activity;
        mItems = items;
    }

    @NonNull
    @Override
    public MostViewedAdapter.MostViewedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_search_most_view, parent, false);
        return new MostViewedAdapter.MostViewedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MostViewedAdapter.MostViewedViewHolder holder, int position) {
        final MostSharedItem item = mItems.get(position);
        holder.bind(mActivity, item.getTitle(), item.getChannel(), item.getImageUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MostViewedAdapter.openArticleByPath(mActivity, item.getPath());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
