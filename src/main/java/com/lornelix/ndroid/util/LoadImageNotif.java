/*
 * Callbacks for a bitmap load, in which both success and error pass a Bitmap.
 */
package com.lornelix.ndroid.util;

import android.graphics.Bitmap;

public interface LoadImageNotif {
    void onLoad();
    void loadSuccess(Bitmap bitmap);
    void loadError(Bitmap bitmap);

}
