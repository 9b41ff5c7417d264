/*
 * Result callbacks that deliver a GiftItem list or an error message.
 */
package com.lornelix.ndroid.util;

import com.lornelix.ndroid.model.gift.GiftItem;

import java.util.List;

public interface LoadGift {
    void onSuccess(List<GiftItem> giftItems);
    void onError(String message);
}
