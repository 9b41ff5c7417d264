package com.lornelix.ndroid.ui.adapter.article;

import android.view.View;

/**
 * One-article row on phones (item_article_single_potrait_mobile and the weekender variants). Bound
 * as ImageBigPotraitMobileViewHolder binds, which also covers the paper edition and weekender
 * articles.
 */
public class SinglePotraitMobileViewHolder extends ImageBigPotraitMobileViewHolder {

    public SinglePotraitMobileViewHolder(View itemView) {
        super(itemView);
    }
}
