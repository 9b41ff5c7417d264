package com.lornelix.ndroid.ui.adapter.article;

import android.view.View;

/**
 * First row of The Latest on phones (item_article_image_overlay_potrait_mobile), the big image with
 * its title. Bound as ImageBigPotraitMobileViewHolder binds, whose ids the layout carries.
 */
public class ImageOverlayPotraitMobileViewHolder extends ImageBigPotraitMobileViewHolder {

    public ImageOverlayPotraitMobileViewHolder(View itemView) {
        super(itemView);
    }
}
