package com.lornelix.ndroid.ui.adapter.article;

import android.view.View;

/**
 * Grid cell holder for tablets (item_article_grid). The layout carries the phone grid cell's ids, so
 * binding is the one GridPotraitMobileViewHolder does.
 */
public class GridViewHolder extends GridPotraitMobileViewHolder {

    public GridViewHolder(View itemView) {
        super(itemView);
    }
}
