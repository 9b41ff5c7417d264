package com.lornelix.ndroid.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical grid of columnCount equal columns in which each item covers the columns and rows its
 * SpanInfo asks for. Items are packed in adapter order into the first free place, scanning rows
 * from the top and columns from the left. A cell is (width / columnCount) wide and
 * (cell width / cellAspectRatio) high.
 */
public class SpannableGridLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Says how many columns and rows the item at a position covers.
     */
    public interface GridSpanLookup {
        SpanInfo getSpanInfo(int position);
    }

    /**
     * Size of one item in cells.
     */
    public static class SpanInfo {
        public int columnSpan;
        public int rowSpan;

        public SpanInfo(int columnSpan, int rowSpan) {
            this.columnSpan = columnSpan;
            this.rowSpan = rowSpan;
        }
    }

    private final GridSpanLookup spanLookup;
    private final int columnCount;
    private final float cellAspectRatio;

    /** Item bounds in content coordinates (padding not included), one per adapter position. */
    private final List<Rect> itemRects = new ArrayList<>();
    private int contentHeight;
    private int scrollOffset;

    public SpannableGridLayoutManager(GridSpanLookup spanLookup, int columnCount, float cellAspectRatio) {
        this.spanLookup = spanLookup;
        this.columnCount = columnCount;
        this.cellAspectRatio = cellAspectRatio;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            itemRects.clear();
            contentHeight = 0;
            scrollOffset = 0;
            return;
        }
        computeItemRects(state.getItemCount());
        scrollOffset = Math.max(0, Math.min(scrollOffset, getMaxScroll()));
        fill(recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        int newOffset = Math.max(0, Math.min(scrollOffset + dy, getMaxScroll()));
        int consumed = newOffset - scrollOffset;
        scrollOffset = newOffset;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position >= 0 && position < itemRects.size()) {
            scrollOffset = itemRects.get(position).top;
            requestLayout();
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scrollOffset;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getVisibleHeight();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return contentHeight;
    }

    private int getVisibleHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getMaxScroll() {
        return Math.max(0, contentHeight - getVisibleHeight());
    }

    /**
     * Packs every item into the grid. For example, with 12 columns, a first item of (8, 6) and
     * then items of (4, 2), items 1 to 3 stack beside the first one and item 4 starts row 6.
     */
    private void computeItemRects(int itemCount) {
        itemRects.clear();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float cellWidth = (float) width / columnCount;
        int cellHeight = Math.round(cellWidth / cellAspectRatio);

        List<boolean[]> taken = new ArrayList<>();
        int firstOpenRow = 0;
        int usedRows = 0;
        for (int position = 0; position < itemCount; position++) {
            SpanInfo spanInfo = spanLookup.getSpanInfo(position);
            int columnSpan = Math.max(1, Math.min(spanInfo.columnSpan, columnCount));
            int rowSpan = Math.max(1, spanInfo.rowSpan);

            int row = firstOpenRow;
            int column = -1;
            while (column < 0) {
                for (int c = 0; c + columnSpan <= columnCount; c++) {
                    if (fits(taken, row, c, rowSpan, columnSpan)) {
                        column = c;
                        break;
                    }
                }
                if (column < 0) {
                    row++;
                }
            }

            for (int r = row; r < row + rowSpan; r++) {
                boolean[] cells = getRow(taken, r);
                for (int c = column; c < column + columnSpan; c++) {
                    cells[c] = true;
                }
            }
            while (firstOpenRow < taken.size() && isFull(taken.get(firstOpenRow))) {
                firstOpenRow++;
            }
            usedRows = Math.max(usedRows, row + rowSpan);

            itemRects.add(new Rect(
                    Math.round(column * cellWidth),
                    row * cellHeight,
                    Math.round((column + columnSpan) * cellWidth),
                    (row + rowSpan) * cellHeight));
        }
        contentHeight = usedRows * cellHeight;
    }

    private boolean fits(List<boolean[]> taken, int row, int column, int rowSpan, int columnSpan) {
        for (int r = row; r < row + rowSpan; r++) {
            if (r >= taken.size()) {
                return true;
            }
            boolean[] cells = taken.get(r);
            for (int c = column; c < column + columnSpan; c++) {
                if (cells[c]) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean[] getRow(List<boolean[]> taken, int row) {
        while (taken.size() <= row) {
            taken.add(new boolean[columnCount]);
        }
        return taken.get(row);
    }

    private boolean isFull(boolean[] cells) {
        for (boolean cell : cells) {
            if (!cell) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lays out the items that show in the current scroll window and recycles the rest.
     */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);

        int windowTop = scrollOffset;
        int windowBottom = scrollOffset + getVisibleHeight();
        Rect insets = new Rect();
        for (int position = 0; position < itemRects.size(); position++) {
            Rect rect = itemRects.get(position);
            if (rect.bottom <= windowTop || rect.top >= windowBottom) {
                continue;
            }
            View view = recycler.getViewForPosition(position);
            addView(view);

            calculateItemDecorationsForChild(view, insets);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = rect.width() - insets.left - insets.right - lp.leftMargin - lp.rightMargin;
            int height = rect.height() - insets.top - insets.bottom - lp.topMargin - lp.bottomMargin;
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, height), View.MeasureSpec.EXACTLY));

            int left = getPaddingLeft() + rect.left;
            int top = getPaddingTop() + rect.top - scrollOffset;
            layoutDecoratedWithMargins(view, left, top, left + rect.width(), top + rect.height());
        }

        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }
}
