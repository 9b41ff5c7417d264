/*
 * Declares one method that takes a Glide FutureTarget for a Bitmap.
 */
package com.lornelix.ndroid.presenter.notif;

import android.graphics.Bitmap;

import com.bumptech.glide.request.FutureTarget;

public interface GrabImageNotifPresenter {

    void getImage(FutureTarget<Bitmap> target);
}
