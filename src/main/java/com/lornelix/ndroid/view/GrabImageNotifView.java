package com.lornelix.ndroid.view;

import android.graphics.Bitmap;

/**
 * Receives the image fetched for a notification; the error hook also passes a Bitmap.
 */
public interface GrabImageNotifView {
    void success(Bitmap bitmap);

    void error(Bitmap bitmap);
}
