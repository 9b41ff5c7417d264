package com.lornelix.ndroid.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener for paged lists: reports the scroll direction, and asks for the next page when a
 * downward scroll shows one of the last items. It may ask again on every such scroll, so callers
 * keep their own "already loading" guard.
 */
public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /** How close to the end (in items) the last visible item must be to load more. */
    private static final int VISIBLE_THRESHOLD = 2;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            onScrollDown();

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null || layoutManager.getChildCount() == 0) {
                return;
            }
            View lastChild = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
            int lastVisiblePosition = layoutManager.getPosition(lastChild);
            if (lastVisiblePosition >= layoutManager.getItemCount() - VISIBLE_THRESHOLD) {
                onLoadMore();
            }
        } else if (dy < 0) {
            onScrollUp();
        }
    }

    public abstract void onLoadMore();

    public abstract void onScrollDown();

    public abstract void onScrollUp();
}
