/*
 * Drives a RecyclerView of ArticleItem rows whose layout depends on the source name in mFrom, the
 * landscape flag and the tablet flag given at construction. getItemViewType turns a position into
 * one of five type codes, onCreateViewHolder inflates the phone or tablet layout for that code,
 * and onBindViewHolder casts the holder back and calls its bindData with the item and the flags.
 * On phones, the big-image and single types use the _sub layout variants. A null list entry is a
 * loading row: onStart appends it and raises showLoader, onFinish removes it and lowers the flag,
 * and addData appends further items to the caller's list.
 */
package com.lornelix.ndroid.weekender_ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.article.ArticleItem;
import com.lornelix.ndroid.ui.adapter.article.GridPotraitMobileViewHolder;
import com.lornelix.ndroid.ui.adapter.article.GridViewHolder;
import com.lornelix.ndroid.ui.adapter.article.ImageBigPotraitMobileViewHolder;
import com.lornelix.ndroid.ui.adapter.article.ImageBigViewHolder;
import com.lornelix.ndroid.ui.adapter.article.ImageOverlayPotraitMobileViewHolder;
import com.lornelix.ndroid.ui.adapter.article.ImageOverlayViewHolder;
import com.lornelix.ndroid.ui.adapter.article.LoadingViewHolder;
import com.lornelix.ndroid.ui.adapter.article.SinglePotraitMobileViewHolder;
import com.lornelix.ndroid.ui.adapter.article.SingleViewHolder;

import java.util.List;

public class ArticleWeekenderSubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * viewType codes returned by getItemViewType and passed back to onCreateViewHolder; each
     * selects one holder class, so they must not collide.
     */
    public static final int ITEM_TYPE_BIG_IMAGE_OVERLAY = 0;
    public static final int ITEM_TYPE_BIG_IMAGE = 1;
    public static final int ITEM_TYPE_GRID = 2;
    public static final int ITEM_TYPE_SINGLE = 3;
    public static final int ITEM_TYPE_LOADING = 4;
    public static final String TAG = "ArticleAdapter";
    /**
     * Consulted only when binding the loading row, to show or hide its progress bar.
     */
    protected boolean showLoader;
    /**
     * Boxed flags that are unboxed in every branch test, so a null here throws
     * NullPointerException at the first create, bind or type lookup.
     */
    Boolean mIsLandscape;
    Boolean mIsTablet;
    private Context mContext;
    /**
     * Same list object the caller passed in; a null element marks the loading row and never
     * reaches a holder's bindData.
     */
    private List<ArticleItem> mArticleItemList;
    /**
     * Matched ignoring case against the the_latest, paper_edition and deep_look string resources;
     * unmatched values use the default pattern. A null here throws inside getItemViewType.
     */
    private String mFrom;

    /**
     * Keeps the arguments as given, with no copying or null checks.
     */
    public ArticleWeekenderSubAdapter(
            Context context, List<ArticleItem> items,
            String from,
            Boolean isLandscape,
            Boolean isTablet) {
        this.mContext = context;
        this.mArticleItemList = items;
        this.mFrom = from;
        this.mIsLandscape = isLandscape;
        this.mIsTablet = isTablet;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // mIsTablet alone picks between the phone and tablet layout of a type; landscape only
        // affects which type getItemViewType returns.
        if (viewType == ITEM_TYPE_BIG_IMAGE_OVERLAY) {
            if (!mIsTablet) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_image_overlay_potrait_mobile, null);
                vh = new ImageOverlayPotraitMobileViewHolder(view);
            } else {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_image_overlay, null);
                vh = new ImageOverlayViewHolder(view);
            }
        } else if (viewType == ITEM_TYPE_BIG_IMAGE) {
            if (!mIsTablet) {
                // Phone big-image and single rows inflate the _sub layouts, but still use the
                // shared holder classes, so those layouts must provide the views those holders
                // look up.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_weekender_image_big_potrait_mobile_sub, null);
                vh = new ImageBigPotraitMobileViewHolder(view);
            } else {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_image_big, null);
                vh = new ImageBigViewHolder(view);
            }
        } else if (viewType == ITEM_TYPE_GRID) {
            if (!mIsTablet) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_grid_potrait_mobile, null);
                vh = new GridPotraitMobileViewHolder(view);
            } else {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_grid, null);
                vh = new GridViewHolder(view);
            }
        } else if (viewType == ITEM_TYPE_SINGLE) {
            if (!mIsTablet) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_weekender_single_potrait_mobile_sub, null);
                vh = new SinglePotraitMobileViewHolder(view);
            } else {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_single_tablet, null);
                vh = new SingleViewHolder(view);
            }
        } else if (viewType == ITEM_TYPE_LOADING) {
            // One loading layout serves phones and tablets alike.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_loading, null);
            vh = new LoadingViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the same position and flags, and both methods split on
        // mIsTablet identically, so each cast lands on the class onCreateViewHolder created.
        int viewType = getItemViewType(position);
        if (viewType == ITEM_TYPE_BIG_IMAGE_OVERLAY) {
            // All content branches hand the holder the same context, item, source name and flags;
            // only the cast differs.
            if (!mIsTablet) {
                ImageOverlayPotraitMobileViewHolder viewHolder = (ImageOverlayPotraitMobileViewHolder) holder;
                viewHolder.bindData(mContext, mArticleItemList.get(position), mFrom, mIsLandscape, mIsTablet);
            } else {
                ImageOverlayViewHolder viewHolder = (ImageOverlayViewHolder) holder;
                viewHolder.bindData(mContext, mArticleItemList.get(position), mFrom, mIsLandscape, mIsTablet);
            }
        } else if (viewType == ITEM_TYPE_BIG_IMAGE) {
            if (!mIsTablet) {
                ImageBigPotraitMobileViewHolder viewHolder = (ImageBigPotraitMobileViewHolder) holder;
                viewHolder.bindData(mContext, mArticleItemList.get(position), mFrom, mIsLandscape, mIsTablet);
            } else {
                ImageBigViewHolder viewHolder = (ImageBigViewHolder) holder;
                viewHolder.bindData(mContext, mArticleItemList.get(position), mFrom, mIsLandscape, mIsTablet);
            }
        } else if (viewType == ITEM_TYPE_GRID) {
            if (!mIsTablet) {
                GridPotraitMobileViewHolder viewHolder = (GridPotraitMobileViewHolder) holder;
                viewHolder.bindData(mContext, mArticleItemList.get(position), mFrom, mIsLandscape, mIsTablet);
            } else {
                GridViewHolder viewHolder = (GridViewHolder) holder;
                viewHolder.bindData(mContext, mArticleItemList.get(position), mFrom, mIsLandscape, mIsTablet);
            }
        } else if (viewType == ITEM_TYPE_SINGLE) {
            if (!mIsTablet) {
                SinglePotraitMobileViewHolder viewHolder = (SinglePotraitMobileViewHolder) holder;
                viewHolder.bindData(mContext, mArticleItemList.get(position), mFrom, mIsLandscape, mIsTablet);
            } else {
                SingleViewHolder viewHolder = (SingleViewHolder) holder;
                viewHolder.bindData(mContext, mArticleItemList.get(position), mFrom, mIsLandscape, mIsTablet);
            }
        } else if (viewType == ITEM_TYPE_LOADING) {
            // Visibility is taken from showLoader when this row is bound; a later showLoading call
            // takes effect only on the next bind.
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            if (showLoader) {
                loadingViewHolder.mProgressBar.setVisibility(View.VISIBLE);
            } else {
                loadingViewHolder.mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null entry is tested before the position rules in every branch, so a loading placeholder
     * is typed LOADING wherever it sits. Example for other sources on a portrait tablet: positions
     * 0, 1, 2, 3 give BIG_IMAGE, GRID, GRID, SINGLE.
     */
    @Override
    public int getItemViewType(int position) {
        // panoramic
        if (mIsLandscape && mIsTablet) {
            // The string resource is fetched on every call, so the match follows the current
            // locale's text, compared ignoring case.
            if (mFrom.equalsIgnoreCase(mContext.getResources().getString(R.string.the_latest))) {
                if (mArticleItemList.get(position) == null) {
                    return ITEM_TYPE_LOADING;
                }
                if (position == 0) {
                    return ITEM_TYPE_BIG_IMAGE_OVERLAY;
                } else {
                    if (position == 1 || position == 2 || position == 3) {
                        return ITEM_TYPE_GRID;
                    } else {
                        return ITEM_TYPE_SINGLE;
                    }
                }
            } else if (mFrom.equalsIgnoreCase(mContext.getResources().getString(R.string.paper_edition))) {
                if (mArticleItemList.get(position) == null) {
                    return ITEM_TYPE_LOADING;
                }
                // paper_edition on a landscape tablet shows only single rows.
                return ITEM_TYPE_SINGLE;
            } else if (mFrom.equalsIgnoreCase(mContext.getResources().getString(R.string.deep_look))) {
                if (mArticleItemList.get(position) == null) {
                    return ITEM_TYPE_LOADING;
                }
                // deep_look starts with a big image and continues with single rows.
                if (position == 0) {
                    return ITEM_TYPE_BIG_IMAGE;
                } else {
                    return ITEM_TYPE_SINGLE;
                }
            } else {
                if (mArticleItemList.get(position) == null) {
                    return ITEM_TYPE_LOADING;
                }
                // Default landscape-tablet pattern: big image at 0, grid rows 1 to 3, single from
                // 4.
                if (position == 0) {
                    return ITEM_TYPE_BIG_IMAGE;
                } else {
                    if (position == 1 || position == 2 || position == 3) {
                        return ITEM_TYPE_GRID;
                    } else {
                        return ITEM_TYPE_SINGLE;
                    }
                }
            }
        } else if (!mIsLandscape && mIsTablet) {
            // tablet portrait
            if (mFrom.equalsIgnoreCase(mContext.getResources().getString(R.string.the_latest))) {
                if (mArticleItemList.get(position) == null) {
                    return ITEM_TYPE_LOADING;
                }
                // the_latest on a portrait tablet uses the same overlay-plus-three-grid start as
                // in landscape.
                if (position == 0) {
                    return ITEM_TYPE_BIG_IMAGE_OVERLAY;
                } else {
                    if (position == 1 || position == 2 || position == 3) {
                        return ITEM_TYPE_GRID;
                    } else {
                        return ITEM_TYPE_SINGLE;
                    }
                }
            } else if (mFrom.equalsIgnoreCase(mContext.getResources().getString(R.string.paper_edition))) {
                if (mArticleItemList.get(position) == null) {
                    return ITEM_TYPE_LOADING;
                }
                return ITEM_TYPE_SINGLE;
            } else if (mFrom.equalsIgnoreCase(mContext.getResources().getString(R.string.deep_look))) {
                if (mArticleItemList.get(position) == null) {
                    return ITEM_TYPE_LOADING;
                }
                if (position == 0) {
                    return ITEM_TYPE_BIG_IMAGE;
                } else {
                    return ITEM_TYPE_SINGLE;
                }
            } else {
                if (mArticleItemList.get(position) == null) {
                    return ITEM_TYPE_LOADING;
                }
                // Other sources on a portrait tablet get only two grid rows after the big image,
                // one fewer than in landscape.
                if (position == 0) {
                    return ITEM_TYPE_BIG_IMAGE;
                } else {
                    if (position == 1 || position == 2) {
                        return ITEM_TYPE_GRID;
                    } else {
                        return ITEM_TYPE_SINGLE;
                    }
                }
            }
        } else {
            // mobile
            if (mFrom.equalsIgnoreCase(mContext.getResources().getString(R.string.the_latest))) {
                if (mArticleItemList.get(position) == null) {
                    return ITEM_TYPE_LOADING;
                }
                // Phones: the_latest opens with an overlay, then two grid rows at 1 and 2, then
                // single rows.
                if (position == 0) {
                    return ITEM_TYPE_BIG_IMAGE_OVERLAY;
                } else {
                    if (position == 1 || position == 2) {
                        return ITEM_TYPE_GRID;
                    } else {
                        return ITEM_TYPE_SINGLE;
                    }
                }
            } else {
                // All remaining phone sources share one pattern: big image at 0 and single after
                // it. For example, [a, null] gives BIG_IMAGE, LOADING.
                if (mArticleItemList.get(position) == null) {
                    return ITEM_TYPE_LOADING;
                }
                if (position == 0) {
                    return ITEM_TYPE_BIG_IMAGE;
                } else {
                    return ITEM_TYPE_SINGLE;
                }
            }
        }
    }

    /**
     * Counts the null loading entry as a row.
     */
    @Override
    public int getItemCount() {
        return mArticleItemList.size();
    }

    /**
     * The position is the id, so ids shift whenever rows before an item are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Stores the flag only; the loading row's progress bar follows it on its next bind.
     */
    public void showLoading(boolean status) {
        showLoader = status;
    }

    /**
     * New items go after anything already in the list, including a pending null placeholder, so
     * onFinish should run before the next page is added.
     */
    public void addData(List<ArticleItem> listItem) {
        mArticleItemList.addAll(listItem);
        notifyDataSetChanged();
    }

    /**
     * Adds the loading placeholder at the end and raises the flag without a notify call; the row
     * shows at the next data-change notification.
     */
    public void onStart() {
        mArticleItemList.add(null);
        showLoading(true);
    }

    public void onFinish() {
        // remove(Object) drops only the first null, so each onFinish pairs with one onStart.
        mArticleItemList.remove(null);
        showLoading(false);
        // Full refresh, since the removal shortens the list and can change the last row's type.
        notifyDataSetChanged();
    }

    public boolean isShowLoader() {
        return showLoader;
    }
}
