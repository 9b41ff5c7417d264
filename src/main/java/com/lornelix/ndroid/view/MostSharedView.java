package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.most_shared.MostSharedModel;

/**
 * Receives the most-shared list, either the parsed model or an error string.
 */
public interface MostSharedView {
    void onSuccess(MostSharedModel mostSharedModel);

    void onError(String message);
}
