package com.lornelix.ndroid.ui.adapter.article;

import android.view.View;

/**
 * One-article row on tablets (item_article_single_tablet). Bound as ImageBigPotraitMobileViewHolder
 * binds, which also covers the paper edition and weekender articles.
 */
public class SingleViewHolder extends ImageBigPotraitMobileViewHolder {

    public SingleViewHolder(View itemView) {
        super(itemView);
    }
}
