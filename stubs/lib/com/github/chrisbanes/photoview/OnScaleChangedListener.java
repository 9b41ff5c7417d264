/*
 * Stand-in for com.github.chrisbanes.photoview.OnScaleChangedListener from the PhotoView library
 * (com.github.chrisbanes:PhotoView), which Maven Central does not serve. Told of every zoom step
 * of a PhotoView: the factor applied and the focus point.
 */
package com.github.chrisbanes.photoview;

public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
