package com.lornelix.ndroid.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Every item gets a top gap of spacing. With more than one span, each item also gets half of
 * spacing on its left and right, so neighbours end up spacing apart.
 */
public class GridOtherNewsItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;

    public GridOtherNewsItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = spacing;
        outRect.bottom = 0;
        if (spanCount > 1) {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
