package com.lornelix.ndroid.ui.adapter.article;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.R;

/**
 * Load-more footer row (item_loading). Adapters show or hide mProgressBar while a page loads.
 */
public class LoadingViewHolder extends RecyclerView.ViewHolder {
    public ProgressBar mProgressBar;

    public LoadingViewHolder(View itemView) {
        super(itemView);
        mProgressBar = itemView.findViewById(R.id.progressBar);
    }
}
