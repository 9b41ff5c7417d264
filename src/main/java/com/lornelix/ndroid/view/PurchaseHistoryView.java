package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.purchase.PurchaseHistoryModel;

/**
 * Receives the purchase history, either the parsed model or an error string.
 */
public interface PurchaseHistoryView {
    void onSuccess(PurchaseHistoryModel purchaseHistoryModel);

    void onError(String message);
}
