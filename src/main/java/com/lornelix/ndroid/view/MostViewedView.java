package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.most_viewed.MostViewedModel;

/**
 * Receives a most-viewed list, either the parsed model or an error string.
 */
public interface MostViewedView {
    void onSuccess(MostViewedModel mostViewedModel);

    void onError(String message);
}
