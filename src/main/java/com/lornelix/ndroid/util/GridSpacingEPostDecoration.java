package com.lornelix.ndroid.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps for a grid of spanCount columns with one cell per item: spacing between columns (none
 * at the outer edges) and spacing2 above every row but the first.
 */
public class GridSpacingEPostDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private int spacing2;

    public GridSpacingEPostDecoration(int spanCount, int spacing, int spacing2) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.spacing2 = spacing2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;

        // For example, with 2 columns and spacing 10: column 0 gets right 5, column 1 gets left 5.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        outRect.top = position < spanCount ? 0 : spacing2;
        outRect.bottom = 0;
    }
}
