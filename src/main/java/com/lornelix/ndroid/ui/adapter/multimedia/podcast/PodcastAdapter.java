/*
 * Feeds a RecyclerView of podcast entries from a list of MultimediaItem, where a null entry is
 * shown as a loading row. getItemViewType picks one of three row kinds from the entry and the
 * tablet flag. onCreateViewHolder inflates the matching layout, and onBindViewHolder passes the
 * item plus the landscape and tablet flags to PodcastViewHolder or PodcastBigViewHolder. The
 * caller's list object is used directly, so addData appends to that same list. showLoading only
 * stores a flag, which the loading row reads the next time it is bound.
 */
package com.lornelix.ndroid.ui.adapter.multimedia.podcast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.multimedia.MultimediaItem;
import com.lornelix.ndroid.ui.adapter.article.LoadingViewHolder;

import java.util.List;

public class PodcastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in both onCreateViewHolder and
     * onBindViewHolder, so they must stay distinct.
     */
    private static final int ITEM_TYPE_NORMAL = 0;
    private static final int ITEM_TYPE_LOADING = 1;
    private static final int ITEM_TYPE_BIG = 2;

    /**
     * Read only when a loading row is bound, so a change shows up only after that row is rebound.
     */
    protected boolean showLoader;

    /**
     * Assigned by reference in the constructor, so items the caller adds to its list and items
     * added through addData land in one shared list.
     */
    private List<MultimediaItem> mMultimediaItems;
    private Context mContext;
    /**
     * Both are unboxed in the branch tests below, so they are expected to be non-null.
     */
    Boolean mIsLandscape, mIsTablet;

    public PodcastAdapter(Context context, List<MultimediaItem> multimediaItem, Boolean isLandscape, Boolean isTablet) {
        mContext = context;
        mMultimediaItems = multimediaItem;
        mIsLandscape = isLandscape;
        mIsTablet = isTablet;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_NORMAL) {
            // Normal rows use a separate tablet layout. Both are inflated against the parent with
            // attachToRoot false, so the XML layout params apply and RecyclerView attaches the
            // view itself.
            if (!mIsTablet) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_podcast, parent, false);
                return new PodcastViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_podcast_tablet, parent, false);
                return new PodcastViewHolder(view);
            }
        } else if (viewType == ITEM_TYPE_LOADING) {
            // Inflated with a null root, so the root element's layout_* attributes from XML are
            // not turned into layout params.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_loading, null);
            return new LoadingViewHolder(view);
        } else if (viewType == ITEM_TYPE_BIG) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_podcast_big, null);
            return new PodcastBigViewHolder(view);
        }

        // Reached only for a view type other than the three codes above.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the list, so each branch casts to the holder class that
        // onCreateViewHolder built for that same type.
        int viewType = getItemViewType(position);

        if (viewType == ITEM_TYPE_NORMAL) {
            PodcastViewHolder itemViewHolder = (PodcastViewHolder) holder;
            itemViewHolder.bindData(mContext, mMultimediaItems.get(position), mIsLandscape, mIsTablet);
        } else if (viewType == ITEM_TYPE_BIG) {
            PodcastBigViewHolder bigViewHolder = (PodcastBigViewHolder) holder;
            bigViewHolder.bindData(mContext, mMultimediaItems.get(position), mIsLandscape, mIsTablet);
        } else if (viewType == ITEM_TYPE_LOADING) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // The loading row stays in the list; only its spinner visibility follows showLoader.
            if (showLoader) {
                loadingViewHolder.mProgressBar.setVisibility(View.VISIBLE);
            } else {
                loadingViewHolder.mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is a loading row on any device. On tablets, a non-null entry at position 0
        // gets the big layout. For example, [item, item, null] yields BIG, NORMAL, LOADING on a
        // tablet and NORMAL, NORMAL, LOADING on a phone.
        if (mIsTablet) {
            if (mMultimediaItems.get(position) == null) {
                return ITEM_TYPE_LOADING;
            } else {
                if (position == 0) {
                    return ITEM_TYPE_BIG;
                } else {
                    return ITEM_TYPE_NORMAL;
                }
            }
        } else {
            if (mMultimediaItems.get(position) == null) {
                return ITEM_TYPE_LOADING;
            } else {
                return ITEM_TYPE_NORMAL;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mMultimediaItems.size();
    }

    /**
     * Does not notify the adapter; the new value is applied when the loading row is next bound,
     * for example after addData.
     */
    public void showLoading(boolean status) {
        showLoader = status;
    }

    /**
     * Appends after any existing entries, including a null loading entry if the caller left one
     * in, then asks RecyclerView to rebind all rows.
     */
    public void addData(List<MultimediaItem> multimediaItems) {
        mMultimediaItems.addAll(multimediaItems);
        notifyDataSetChanged();
    }

}
