/*
 * Single callback with no arguments, fired for a refresh.
 */
package com.lornelix.ndroid.util;

public interface OnSwipeRefreshDataListener {
    void onRefresh();
}
