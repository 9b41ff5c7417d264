/*
 * Contract for fetching purchased-article transactions using the given request headers.
 */
package com.lornelix.ndroid.presenter.doku.transaction;

import java.util.Map;

public interface TransactionListPresenter {
    void getTransactionListArticlePurchased(Map<String, String> headers);
}
