/*
 * Shows e-post items in a RecyclerView, where a null entry in the list stands for a loading footer
 * row. getItemViewType maps null to the loading type, and onCreateViewHolder and onBindViewHolder
 * choose EpostViewHolder or LoadingViewHolder from that type. A paging caller uses onStart to
 * append the footer, addData to append fetched items, and onFinish to drop the footer. For the
 * user's own posts, a long press on a row reports its position to the OnDeleteEPost listener.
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

public class EpostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_TYPE_NORMAL = 0;
    private static final int ITEM_TYPE_LOADING = 1;
    private List<EpostItem> mEpostItems;
    private Context mContext;
    private View mView;
    private EpostViewHolder mEpostViewHolder;
    /**
     * Read only when a footer row is bound; showLoading just stores it, so a change shows at the
     * footer's next bind.
     */
    protected boolean showLoader;
    private OnDeleteEPost mOnDeleteEPost;
    private boolean mIsMyEPost;
    private boolean mIsLandscape;
    private boolean mIsTablet;

    public EpostAdapter(Context context, List<EpostItem> epostItems, boolean isMyEPost, boolean isLandscape, boolean isTablet) {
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
            // Each new normal holder overwrites this field, so it holds the one created last.
            return mEpostViewHolder = new EpostViewHolder(view);
        } else if (viewType == ITEM_TYPE_LOADING) {
            // Inflated with a null root, so item_loading's own root layout params are dropped.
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
            ((EpostViewHolder) holder).bindData(mContext, mEpostItems.get(position),mIsMyEPost, mIsLandscape, mIsTablet);

            // The long-press listener is set only for own posts and needs setOnDeleteEPost to have
            // been called first.
            if (mIsMyEPost){
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Uses the position captured at this bind, which is not updated if rows
                        // shift without a rebind.
                        mOnDeleteEPost.onDelete(position);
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
        // Example: 10 items plus a trailing null give NORMAL for positions 0 to 9 and LOADING for
        // position 10.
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

    public void addData(List<EpostItem> epostItems) {
        mEpostItems.addAll(epostItems);
        notifyDataSetChanged();
    }

    public void onStart() {
        // The footer and flag are set here without a notify call, so the footer row shows at the
        // adapter's next notify.
        mEpostItems.add(null);
        showLoading(true);
    }

    public void onFinish() {
        // remove(null) drops only the first null; the full redraw then rebinds every remaining
        // row.
        mEpostItems.remove(null);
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

    /**
     * At a footer position the entry is null, so getId is called on null.
     */
    public String getId(int pos){
        return mEpostItems.get(pos).getId();
    }

    public void removeItem(int position) {
        EpostItem item = mEpostItems.get(position);
    }
}
