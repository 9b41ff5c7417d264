package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.doku.transaction.TransactionListModel;

/**
 * Receives the transaction list, either the parsed model or an error string.
 */
public interface TransactionListView {
    void onSuccess(TransactionListModel transactionListModel);

    void onError(String message);
}
