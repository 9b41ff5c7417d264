package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.doku.transaction.TransactionModel;

/**
 * Receives the reply of a transaction or purchase verification, either the parsed model or an error
 * string.
 */
public interface TransactionView {
    void onSuccess(TransactionModel transactionModel);

    void onError(String message);
}
