/*
 * Creates a gift article at the given url, sending the given headers.
 */
package com.lornelix.ndroid.presenter.gift;

import java.util.Map;

public interface CreateGiftPresenter {
    public void createGiftArticle(String url, Map<String,String> header);
}
