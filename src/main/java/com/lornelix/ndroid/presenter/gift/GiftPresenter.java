/*
 * Loads gift articles filtered by a status, sending the given headers.
 */
package com.lornelix.ndroid.presenter.gift;

import java.util.Map;

public interface GiftPresenter {
    public void getListGiftArticle(String status, Map<String,String> header);
}
