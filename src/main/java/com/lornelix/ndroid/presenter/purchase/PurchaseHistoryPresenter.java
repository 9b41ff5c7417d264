/*
 * Declares one request that fetches purchase history with the given header map.
 */
package com.lornelix.ndroid.presenter.purchase;

import java.util.Map;

public interface PurchaseHistoryPresenter {
    void getHistory(Map<String, String> header);
}
