package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.epost.EpostItem;

import java.util.List;

/**
 * Receives the e-posts stored on the device, or an error string.
 */
public interface EpostItemView {
    void onSuccess(List<EpostItem> epostItems);

    void onError(String message);
}
