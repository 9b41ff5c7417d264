/*
 * Feeds a RecyclerView with a list of articles, choosing for each row one of five view types from
 * the device form (tablet or not, landscape or not), the source string mFrom and the row's
 * position. getItemViewType picks the type, onCreateViewHolder inflates a layout per type and
 * tablet flag, and onBindViewHolder casts the holder back to the matching class and hands it the
 * row's article. A null entry in the shared list marks the load-more row: onStart appends it and
 * raises showLoader, onFinish removes it, lowers the flag and redraws, and addData appends the
 * next page.
 */
package com.lornelix.ndroid.ui.adapter.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.article.ArticleItem;

import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and matched in both onCreateViewHolder and
     * onBindViewHolder; a row's code must lead to the same holder class in both, or the cast in
     * onBindViewHolder throws ClassCastException.
     */
    public static final int ITEM_TYPE_BIG_IMAGE_OVERLAY = 0;
    public static final int ITEM_TYPE_BIG_IMAGE = 1;
    public static final int ITEM_TYPE_GRID = 2;
    public static final int ITEM_TYPE_SINGLE = 3;
    public static final int ITEM_TYPE_LOADING = 4;
    public static final String TAG = "ArticleAdapter";

    /**
     * Boxed flags fixed at construction; every branch test unboxes them, so passing null makes
     * getItemViewType, onCreateViewHolder and onBindViewHolder throw NullPointerException.
     */
    Boolean mIsLandscape, mIsTablet;
    /**
     * Read only when a loading row is bound; showLoading changes it without notifying, so a
     * loading row already on screen keeps its old visibility until it is bound again.
     */
    protected boolean showLoader;

    private Context mContext;
    private String mFrom;
    /**
     * Held by reference: addData, onStart and onFinish mutate this same list, so the caller's list
     * changes too, and an unmodifiable list makes those calls throw UnsupportedOperationException.
     */
    private List<ArticleItem> mArticleItemList;

    public ArticleAdapter(Context context, List<ArticleItem> articleItemList, String mFrom, Boolean mIsLandscape, Boolean mIstablet) {
        this.mContext = context;
        this.mArticleItemList = articleItemList;
        this.mFrom = mFrom;
        this.mIsLandscape = mIsLandscape;
        this.mIsTablet = mIstablet;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only the tablet flag picks between the phone and tablet layout; orientation affects
        // which type a row gets, not which class is created. Views are inflated with a null
        // parent, so the layout attributes on each XML root are not applied.
        if (viewType == ITEM_TYPE_BIG_IMAGE_OVERLAY) {
            if (!mIsTablet) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_image_overlay_potrait_mobile, null);
                return new ImageOverlayPotraitMobileViewHolder(view);
            } else {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_image_overlay, null);
                return new ImageOverlayViewHolder(view);

            }
        } else if (viewType == ITEM_TYPE_BIG_IMAGE) {
            if (!mIsTablet) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_image_big_potrait_mobile, null);
                return new ImageBigPotraitMobileViewHolder(view);
            } else {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_image_big, null);
                return new ImageBigViewHolder(view);

            }


        } else if (viewType == ITEM_TYPE_GRID) {
            if (!mIsTablet) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_grid_potrait_mobile, null);
                return new GridPotraitMobileViewHolder(view);
            } else {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_grid, null);
                return new GridViewHolder(view);

            }

        } else if (viewType == ITEM_TYPE_SINGLE) {
            if (!mIsTablet) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_single_potrait_mobile, null);
                return new SinglePotraitMobileViewHolder(view);
            } else {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_single_tablet, null);
                return new SingleViewHolder(view);

            }
        } else if (viewType == ITEM_TYPE_LOADING) {
            // The loading row uses one layout and one holder class for every device.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_loading, null);
            return new LoadingViewHolder(view);
        }
        // Reached only for a code outside 0 to 4, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type from the current list and flags, so the branch matches the holder's
        // class only while they agree with what they were when the holder was created.
        int viewType = getItemViewType(position);
        if (viewType == ITEM_TYPE_BIG_IMAGE_OVERLAY) {
            // The tablet flag must select the same holder class here as in onCreateViewHolder,
            // since each branch casts to that class.
            if (!mIsTablet) {
                ((ImageOverlayPotraitMobileViewHolder) holder).bindData(mContext, mArticleItemList.get(position), mFrom, mIsLandscape, mIsTablet);
            } else {
                ((ImageOverlayViewHolder) holder).bindData(mContext, mArticleItemList.get(position), mFrom, mIsLandscape, mIsTablet);
            }
        } else if (viewType == ITEM_TYPE_BIG_IMAGE) {
            if (!mIsTablet) {
                ((ImageBigPotraitMobileViewHolder) holder).bindData(mContext, mArticleItemList.get(position), mFrom, mIsLandscape, mIsTablet);

            } else {
                ((ImageBigViewHolder) holder).bindData(mContext, mArticleItemList.get(position), mFrom, mIsLandscape, mIsTablet);

            }
        } else if (viewType == ITEM_TYPE_GRID) {
            if (!mIsTablet) {
                ((GridPotraitMobileViewHolder) holder).bindData(mContext, mArticleItemList.get(position), mFrom, mIsLandscape, mIsTablet);

            } else {
                ((GridViewHolder) holder).bindData(mContext, mArticleItemList.get(position), mFrom, mIsLandscape, mIsTablet);

            }

        } else if (viewType == ITEM_TYPE_SINGLE) {
            if (!mIsTablet) {
                ((SinglePotraitMobileViewHolder) holder).bindData(mContext, mArticleItemList.get(position), mFrom, mIsLandscape, mIsTablet);

            } else {
                ((SingleViewHolder) holder).bindData(mContext, mArticleItemList.get(position), mFrom, mIsLandscape, mIsTablet);

            }
        } else if (viewType == ITEM_TYPE_LOADING) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // The loading row stays in the list either way; only its spinner follows showLoader at
            // bind time.
            if (showLoader) {
                loadingViewHolder.mProgressBar.setVisibility(View.VISIBLE);
            } else {
                loadingViewHolder.mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Three device groups: landscape tablet, portrait tablet, and every non-tablet in either
        // orientation. Within each, mFrom must be non-null and is compared case-insensitively to
        // string resources. The null check comes first, so even position 0 becomes the loading row
        // when its entry is null.
        if (mIsLandscape && mIsTablet) {
            // Example for this source on a landscape tablet: positions 0, 1, 2, 3, 4 give overlay,
            // grid, grid, grid, single.
            if (mFrom.equalsIgnoreCase(mContext.getResources().getString(R.string.the_latest))) {
                if (mArticleItemList.get(position) == null) {
                    return ITEM_TYPE_LOADING;
                } else if (position == 0) {
                    return ITEM_TYPE_BIG_IMAGE_OVERLAY;
                } else if (position == 1 || position == 2 || position == 3) {
                    return ITEM_TYPE_GRID;
                } else {
                    return ITEM_TYPE_SINGLE;
                }
            } else if (mFrom.equalsIgnoreCase(mContext.getResources().getString(R.string.paper_edition))) {
                if (mArticleItemList.get(position) == null) {
                    return ITEM_TYPE_LOADING;
                } else {
                    return ITEM_TYPE_SINGLE;
                }
            } else if (mFrom.equalsIgnoreCase(mContext.getResources().getString(R.string.deep_look))) {
                if (mArticleItemList.get(position) == null) {
                    return ITEM_TYPE_LOADING;
                } else if (position == 0) {
                    return ITEM_TYPE_BIG_IMAGE;
                } else {
                    return ITEM_TYPE_SINGLE;
                }
            } else {
                // Any other source on a landscape tablet: big image at 0, grid at 1 to 3, single
                // from 4 on.
                if (mArticleItemList.get(position) == null) {
                    return ITEM_TYPE_LOADING;
                } else if (position == 0) {
                    return ITEM_TYPE_BIG_IMAGE;
                } else if (position == 1 || position == 2 || position == 3) {
                    return ITEM_TYPE_GRID;
                } else {
                    return ITEM_TYPE_SINGLE;
                }

            }
        } else if (!mIsLandscape && mIsTablet) {
            if (mFrom.equalsIgnoreCase(mContext.getResources().getString(R.string.the_latest))) {
                if (mArticleItemList.get(position) == null) {
                    return ITEM_TYPE_LOADING;
                } else if (position == 0) {
                    return ITEM_TYPE_BIG_IMAGE_OVERLAY;
                } else if (position == 1 || position == 2 || position == 3) {
                    return ITEM_TYPE_GRID;
                } else {
                    return ITEM_TYPE_SINGLE;
                }
            } else if (mFrom.equalsIgnoreCase(mContext.getResources().getString(R.string.paper_edition))) {
                if (mArticleItemList.get(position) == null) {
                    return ITEM_TYPE_LOADING;
                } else {
                    return ITEM_TYPE_SINGLE;
                }
            } else if (mFrom.equalsIgnoreCase(mContext.getResources().getString(R.string.deep_look))) {
                if (mArticleItemList.get(position) == null) {
                    return ITEM_TYPE_LOADING;
                } else if (position == 0) {
                    return ITEM_TYPE_BIG_IMAGE;
                } else {
                    return ITEM_TYPE_SINGLE;
                }
            } else {
                // Portrait tablets get one grid row fewer for other sources: big image at 0, grid
                // at 1 and 2, single from 3 on.
                if (mArticleItemList.get(position) == null) {
                    return ITEM_TYPE_LOADING;
                } else if (position == 0) {
                    return ITEM_TYPE_BIG_IMAGE;
                } else if (position == 1 || position == 2) {
                    return ITEM_TYPE_GRID;
                } else {
                    return ITEM_TYPE_SINGLE;
                }

            }
        } else {
            // Non-tablets distinguish only the latest-news source; deep look and paper edition
            // fall to the else branch, with a big image at 0 and single rows after.
            if (mFrom.equalsIgnoreCase(mContext.getResources().getString(R.string.the_latest))) {
                if (mArticleItemList.get(position) == null) {
                    return ITEM_TYPE_LOADING;
                } else if (position == 0) {
                    return ITEM_TYPE_BIG_IMAGE_OVERLAY;
                } else if (position == 1 || position == 2) {
                    return ITEM_TYPE_GRID;
                } else {
                    return ITEM_TYPE_SINGLE;
                }
            } else {
                if (mArticleItemList.get(position) == null) {
                    return ITEM_TYPE_LOADING;
                } else if (position == 0) {
                    return ITEM_TYPE_BIG_IMAGE;
                } else {
                    return ITEM_TYPE_SINGLE;
                }

            }
        }


    }

    @Override
    public int getItemCount() {
        // Counts the null loading entry while one is present.
        return mArticleItemList.size();
    }


    /**
     * Only sets the flag; a spinner already bound changes only after a rebind.
     */
    public void showLoading(boolean status) {
        showLoader = status;
    }

    /**
     * Add data to the collection when the load more event happens
     *
     * @param articleItemList
     */
    public void addData(List<ArticleItem> articleItemList) {
        // notifyDataSetChanged rebinds every row rather than just the new ones; a null argument
        // makes addAll throw NullPointerException.
        mArticleItemList.addAll(articleItemList);
        notifyDataSetChanged();
    }

    /**
     * Functionality when load more event happens
     */
    public void onStart() {
        // The null entry becomes the last position, which getItemViewType maps to the loading
        // type. No notify call follows, so the row appears only at the next adapter refresh.
        mArticleItemList.add(null);
        showLoading(true);

    }

    /**
     * Functionality when load more event happens
     */
    public void onFinish() {
        // List.remove(Object) drops only the first null, so each onFinish undoes one onStart; a
        // second unmatched onStart leaves a null behind.
        mArticleItemList.remove(null);
        showLoading(false);
        notifyDataSetChanged();

    }

    public boolean isShowLoader() {
        return showLoader;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever rows before it are added or
        // removed.
        return position;
    }

}
