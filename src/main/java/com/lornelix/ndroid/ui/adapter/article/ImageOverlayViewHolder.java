package com.lornelix.ndroid.ui.adapter.article;

import android.view.View;

/**
 * First row of The Latest on tablets (item_article_image_overlay), the big image with its title.
 * Bound as ImageBigPotraitMobileViewHolder binds, whose ids the layout carries.
 */
public class ImageOverlayViewHolder extends ImageBigPotraitMobileViewHolder {

    public ImageOverlayViewHolder(View itemView) {
        super(itemView);
    }
}
