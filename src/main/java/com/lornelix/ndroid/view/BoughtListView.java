package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.transaction_article.BoughtListModel;

/**
 * Receives the list of bought articles, either the parsed model or an error string.
 */
public interface BoughtListView {
    void onSuccess(BoughtListModel boughtListModel);

    void onError(String message);
}
