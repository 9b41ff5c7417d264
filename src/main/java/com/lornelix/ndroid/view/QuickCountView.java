package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.quick_count.QuickCountModel;

/**
 * Receives the quick count configuration, either the parsed model or an error string.
 */
public interface QuickCountView {
    void onSuccess(QuickCountModel quickCountModel);

    void onError(String message);
}
