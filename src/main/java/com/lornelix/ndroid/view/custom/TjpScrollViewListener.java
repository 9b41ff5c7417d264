package com.lornelix.ndroid.view.custom;

/**
 * Callbacks that TjpScrollView fires for scroll direction and for reaching the top or bottom edge.
 */
public interface TjpScrollViewListener {

    void onScrollUp();

    void onScrollDown();

    void onBottomScrolled();

    void onTopScrolled();

}
