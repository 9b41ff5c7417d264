/*
 * Lists photo albums in a RecyclerView with three row kinds. A null list entry becomes a loading
 * row, and on tablets the first real item becomes a big row while the rest use the normal layout.
 * getItemViewType decides the kind, and onBindViewHolder asks it again to cast the holder and bind
 * the item. The showLoader flag, set through showLoading, decides whether a loading row's progress
 * bar is visible when that row is next bound.
 */
package com.lornelix.ndroid.ui.adapter.multimedia.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.multimedia.MultimediaItem;
import com.lornelix.ndroid.ui.adapter.article.LoadingViewHolder;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_TYPE_NORMAL = 0;
    private static final int ITEM_TYPE_LOADING = 1;
    private static final int ITEM_TYPE_BIG = 2;


    Boolean mIsLandscape;
    Boolean mIsTablet;
    /**
     * Read only at bind time. showLoading does not notify the adapter, so a loading row on screen
     * changes only when it is rebound.
     */
    protected boolean showLoader;
    private Context mContext;
    private List<MultimediaItem> mMultimediaItems;

    public PhotoAdapter(Context context, List<MultimediaItem> multimediaItems, Boolean isLandscape, Boolean isTablet) {
        this.mContext = context;
        this.mMultimediaItems = multimediaItems;
        this.mIsLandscape = isLandscape;
        this.mIsTablet = isTablet;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if (viewType == ITEM_TYPE_NORMAL) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
            holder = new PhotoNormalViewHolder(view);
        } else if (viewType == ITEM_TYPE_LOADING) {
            // Loading and big rows are inflated with no parent, so the layout parameters on their
            // XML root are not applied; the normal row passes the parent.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_loading, null);
            holder = new LoadingViewHolder(view);
        } else if (viewType == ITEM_TYPE_BIG) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_photo_big, null);
            holder = new PhotoBigViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == ITEM_TYPE_NORMAL) {
            PhotoNormalViewHolder photoNormalViewHolder = (PhotoNormalViewHolder) holder;
            photoNormalViewHolder.bindData(mContext, mMultimediaItems.get(position));
        } else if (type == ITEM_TYPE_BIG) {
            PhotoBigViewHolder photoBigViewHolder = (PhotoBigViewHolder) holder;
            photoBigViewHolder.bindData(mContext, mMultimediaItems.get(position));

        } else if (type == ITEM_TYPE_LOADING) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            if (showLoader) {
                loadingViewHolder.mProgressBar.setVisibility(View.VISIBLE);
            } else {
                loadingViewHolder.mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes null placeholder entries, and each one is shown as a loading row.
        return mMultimediaItems.size();
    }


    public void showLoading(boolean status) {
        showLoader = status;
    }

    /**
     * Appends to the list given to the constructor and redraws every row.
     */
    public void addData(List<MultimediaItem> data) {
        mMultimediaItems.addAll(data);

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // On a tablet, entry 0 is big only when it is not null. For example, item, item, null
        // gives big, normal, loading on a tablet and normal, normal, loading on a phone.
        if (mIsTablet) {
            if (mMultimediaItems.get(position) == null) {
                return ITEM_TYPE_LOADING;
            } else {
                if (position == 0) {
                    return ITEM_TYPE_BIG;
                }
                return ITEM_TYPE_NORMAL;
            }
        } else {
            if (mMultimediaItems.get(position) == null) {
                return ITEM_TYPE_LOADING;
            } else {
                return ITEM_TYPE_NORMAL;
            }
        }
    }
}
