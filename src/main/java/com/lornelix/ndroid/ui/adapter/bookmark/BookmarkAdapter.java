package com.lornelix.ndroid.ui.adapter.bookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.bookmark.BookmarkItem;
import com.lornelix.ndroid.ui.adapter.article.LoadingViewHolder;

import java.util.List;

/**
 * Adapter for the bookmark list. Holds the caller's list by reference; a null entry stands for
 * the loading row, as in the other list adapters.
 */
public class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_TYPE_NORMAL = 0;
    private static final int ITEM_TYPE_LOADING = 1;

    protected boolean showLoader;

    private Context mContext;
    private List<BookmarkItem> mBookmarkItems;

    public BookmarkAdapter(Context context, List<BookmarkItem> bookmarkItems) {
        mContext = context;
        mBookmarkItems = bookmarkItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOADING) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_most_view, parent, false);
        return new BookmarkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_TYPE_NORMAL) {
            ((BookmarkViewHolder) holder).bindData(mContext, mBookmarkItems.get(position));
        } else {
            ((LoadingViewHolder) holder).mProgressBar.setVisibility(showLoader ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mBookmarkItems.get(position) == null ? ITEM_TYPE_LOADING : ITEM_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return mBookmarkItems.size();
    }

    /**
     * This only stores the flag. It takes effect the next time the loading row is bound.
     */
    public void showLoading(boolean status) {
        showLoader = status;
    }

    /**
     * Removes one row and tells the list which position went away.
     */
    public void removeItem(int position) {
        mBookmarkItems.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Empties the list; the caller refreshes the view with notifyDataSetChanged.
     */
    public void clear() {
        mBookmarkItems.clear();
    }
}
