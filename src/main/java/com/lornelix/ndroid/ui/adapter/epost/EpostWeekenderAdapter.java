/*
 * Lists e-post items like EpostAdapter but builds EpostWeekenderViewHolder for normal rows, still
 * inflated from item_epost. A null entry is the loading footer, and getItemViewType sends it to
 * LoadingViewHolder. Paging callers pair onStart, which appends and announces the footer, with
 * onFinish, which removes it and redraws. For the user's own posts, a long press passes the row
 * position to OnDeleteEPost.
 */
package com.lornelix.ndroid.ui.adapter.epost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.epost.EpostItem;
import com.lornelix.ndroid.ui.adapter.article.LoadingViewHolder;
import com.lornelix.ndroid.util.OnDeleteEPost;

import java.util.List;

public class EpostWeekenderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_TYPE_NORMAL = 0;
    private static final int ITEM_TYPE_LOADING = 1;
    private List<EpostItem> mEpostItems;
    private Context mContext;
    private View mView;
    private EpostWeekenderViewHolder mEpostViewHolder;
    /**
     * Read when a footer row binds; showLoading only stores the flag and notifies nothing.
     */
    protected boolean showLoader;
    private OnDeleteEPost mOnDeleteEPost;
    private boolean mIsMyEPost;
    private boolean mIsLandscape;
    private boolean mIsTablet;

    public EpostWeekenderAdapter(Context context, List<EpostItem> epostItems, boolean isMyEPost, boolean isLandscape, boolean isTablet) {
        this.mContext = context;
        this.mEpostItems = epostItems;
        this.mIsMyEPost = isMyEPost;
        this.mIsLandscape = isLandscape;
        this.mIsTablet = isTablet;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_epost, parent, false);
            // Each new normal holder overwrites this field, so it holds the last one created.
            return mEpostViewHolder = new EpostWeekenderViewHolder(view);
        } else if (viewType == ITEM_TYPE_LOADING) {
            // A null root drops item_loading's own root layout params.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_loading, null);
            return new LoadingViewHolder(view);
        }

        // Reached only for a view type other than the two above, which getItemViewType does not
        // produce.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final int itemViewType = getItemViewType(position);

        if (itemViewType == ITEM_TYPE_NORMAL) {
            // Normal view
            ((EpostWeekenderViewHolder) holder).bindData(mContext, mEpostItems.get(position),mIsMyEPost, mIsLandscape, mIsTablet);

            // The listener is set only for own posts and needs setOnDeleteEPost called beforehand.
            if (mIsMyEPost){
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Passes the position captured at this bind, not refreshed if rows shift
                        // without rebinding.
                        mOnDeleteEPost.onDelete(position);
                        // Returning true consumes the long press, so no click follows it.
                        return true;
                    }
                });
            }
        } else if (itemViewType == ITEM_TYPE_LOADING) {
            // Loading view
            LoadingViewHolder LoadingViewHolder = (LoadingViewHolder) holder;
            if (showLoader) {
                LoadingViewHolder.mProgressBar.setVisibility(View.VISIBLE);
            } else {
                LoadingViewHolder.mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 5 items and a trailing null give NORMAL for 0 to 4 and LOADING for 5.
        return mEpostItems.get(position) == null ? ITEM_TYPE_LOADING : ITEM_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return mEpostItems.size();
    }

    public EpostItem getEPostItemByPosition(int pos){
        return mEpostItems.get(pos);
    }

    public void showLoading(boolean status) {
        showLoader = status;
    }

    /**
     * Appends to the caller's list, so that list must accept additions; the whole list is then
     * rebound.
     */
    public void addData(List<EpostItem> epostItems) {
        mEpostItems.addAll(epostItems);
        notifyDataSetChanged();
    }

    /**
     * This adds the null footer and tells the view. onFinish removes the first null only and then
     * redraws, so start and finish calls must pair up.
     */
    public void onStart() {
        mEpostItems.add(null);
        showLoading(true);
        // After the add the footer's index is size minus one, for example index 20 when 20 items
        // came before it.
        notifyItemInserted(mEpostItems.size() - 1);
    }

    public void onFinish() {
        mEpostItems.remove(null);
        // The flag is reset before the redraw, so any null entry still in the list binds with its
        // progress bar hidden.
        showLoading(false);
        notifyDataSetChanged();
    }

    public boolean isShowLoader() {
        return showLoader;
    }

    public void clear() {
        mEpostItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Same effect as clear: empties the backing list and redraws.
     */
    public void clearAndReload(){
        mEpostItems.clear();
        notifyDataSetChanged();
    }

    public void setOnDeleteEPost(OnDeleteEPost onDeleteEPost) {
        this.mOnDeleteEPost = onDeleteEPost;
    }

    public String getId(int pos){
        // At the footer position the entry is null, so getId is called on null.
        return mEpostItems.get(pos).getId();
    }

    public void removeItem(int position) {
        EpostItem item = mEpostItems.get(position);
    }
}
