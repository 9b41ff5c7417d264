package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.gift.CreateGiftModel;

/**
 * Receives the reply of a create-gift request, either the parsed model or an error string.
 */
public interface CreateGiftView {
    void onSuccess(CreateGiftModel createGiftModel);

    void onError(String message);
}
