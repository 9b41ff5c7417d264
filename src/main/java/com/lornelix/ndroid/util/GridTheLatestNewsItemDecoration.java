/*
 * Adds a gap of spacing above every RecyclerView item, and a horizontal gap of spacing2 at only
 * two adapter positions: the right edge of position 1 and the left edge of position 3. The offsets
 * depend only on each view's adapter position, so a given position always gets the same margins.
 */
package com.lornelix.ndroid.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridTheLatestNewsItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private int spacing2;

    public GridTheLatestNewsItemDecoration(int spanCount, int spacing, int spacing2) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.spacing2 = spacing2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view that is being removed can report RecyclerView.NO_POSITION (-1). It matches none
        // of the fixed cases and gets the default top-only offset.
        int pos = parent.getChildAdapterPosition(view);
        if (pos == 0) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = spacing;
            outRect.bottom = 0;
        } else if (pos == 1) {
            outRect.left = 0;
            outRect.right = spacing2;
            outRect.top = spacing;
            outRect.bottom = 0;
        } else if (pos == 2) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = spacing;
            outRect.bottom = 0;
        } else if (pos == 3) {
            outRect.left = spacing2;
            outRect.right = 0;
            outRect.top = spacing;
            outRect.bottom = 0;
        } else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = spacing;
            outRect.bottom = 0;
        }
    }
}
