/*
 * Callbacks for a PurchaseHistoryItem load: a start signal, the result list, or an error message.
 */
package com.lornelix.ndroid.util;

import com.lornelix.ndroid.model.purchase.PurchaseHistoryItem;

import java.util.List;

public interface LoadPurchaseHistory {
    void onLoad();
    void loadSuccess(List<PurchaseHistoryItem> epostList);
    void loadError(String message);
}
