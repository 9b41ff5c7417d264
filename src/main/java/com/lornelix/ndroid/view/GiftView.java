package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.gift.GiftModel;

/**
 * Receives the gift-article list, either the parsed model or an error string.
 */
public interface GiftView {
    void onSuccess(GiftModel giftModel);

    void onError(String message);
}
