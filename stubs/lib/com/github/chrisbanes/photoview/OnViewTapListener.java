/*
 * Stand-in for com.github.chrisbanes.photoview.OnViewTapListener from the PhotoView library
 * (com.github.chrisbanes:PhotoView), which Maven Central does not serve. Told of a confirmed single
 * tap on a PhotoView, with the tap position in view coordinates.
 */
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
