package com.lornelix.ndroid.ui.adapter.article;

import android.view.View;

/**
 * Big-image row holder for tablets (item_article_image_big). The layout carries the phone big-image
 * row's ids, so binding is the one ImageBigPotraitMobileViewHolder does.
 */
public class ImageBigViewHolder extends ImageBigPotraitMobileViewHolder {

    public ImageBigViewHolder(View itemView) {
        super(itemView);
    }
}
