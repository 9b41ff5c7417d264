/*
 * Entry point for loading the quick-count configuration; the result arrives asynchronously through
 * the view.
 */
package com.lornelix.ndroid.presenter.quick_count;

public interface QuickCountPresenter {
    void getQuickCountConfiguration();
}
