/*
 * Feeds a RecyclerView of video entries from a list of MultimediaItem owned by the caller,
 * treating a null entry as the loading row. The row kinds follow the same rules as PodcastAdapter:
 * on tablets position 0 gets the big row, other non-null entries get the normal row, and nulls get
 * the loading row. The normal layout is the same on phones and tablets. The holders receive only
 * the context and the item, and each decides its own sizing.
 */
package com.lornelix.ndroid.ui.adapter.multimedia.video;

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

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder; each must map to
     * exactly one holder class.
     */
    private static final int ITEM_TYPE_NORMAL = 0;
    private static final int ITEM_TYPE_LOADING = 1;
    private static final int ITEM_TYPE_BIG = 2;

    /**
     * Applied only when the loading row is bound.
     */
    protected boolean showLoader;

    /**
     * The caller's list itself, not a copy, so addData and the caller change the same list.
     */
    private List<MultimediaItem> mMultimediaItems;
    private Context mContext;
    /**
     * mIsTablet is unboxed in getItemViewType, so it must be non-null.
     */
    Boolean mIsLandscape, mIsTablet;

    public VideoAdapter(Context context, List<MultimediaItem> multimediaItem, Boolean isLandscape, Boolean isTablet) {
        mContext = context;
        mMultimediaItems = multimediaItem;
        mIsLandscape = isLandscape;
        mIsTablet = isTablet;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_NORMAL) {
            // Inflated against the parent without attaching, so the XML layout params apply and
            // RecyclerView attaches the view.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
            return new VideoNormalViewHolder(view);
        } else if (viewType == ITEM_TYPE_LOADING) {
            // A null root means the XML root's layout_* attributes are not applied to these rows.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_loading, null);
            return new LoadingViewHolder(view);
        } else if (viewType == ITEM_TYPE_BIG) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_big, null);
            return new VideoBigViewHolder(view);
        }
        // Returned only for a type outside the three codes.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is mapped to a type again, so the cast matches the holder class built for
        // that type.
        int viewType = getItemViewType(position);

        if (viewType == ITEM_TYPE_NORMAL) {
            VideoNormalViewHolder itemViewHolder = (VideoNormalViewHolder) holder;
            itemViewHolder.bindData(mContext, mMultimediaItems.get(position));
        } else if (viewType == ITEM_TYPE_BIG) {
            VideoBigViewHolder bigViewHolder = (VideoBigViewHolder) holder;
            bigViewHolder.bindData(mContext, mMultimediaItems.get(position));
        } else if (viewType == ITEM_TYPE_LOADING) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            if (showLoader) {
                // Shows or hides the spinner according to the last showLoading call.
                loadingViewHolder.mProgressBar.setVisibility(View.VISIBLE);
            } else {
                loadingViewHolder.mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mMultimediaItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // On a tablet, [item, item, null] maps to BIG, NORMAL, LOADING. On a phone the same list
        // gives NORMAL, NORMAL, LOADING.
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

    /**
     * Only stores the flag; call addData or another notify method to refresh the loading row.
     */
    public void showLoading(boolean status) {
        showLoader = status;
    }

    /**
     * Appends to the shared list and triggers a full rebind of the rows.
     */
    public void addData(List<MultimediaItem> multimediaItems) {
        mMultimediaItems.addAll(multimediaItems);
        notifyDataSetChanged();
    }

}
