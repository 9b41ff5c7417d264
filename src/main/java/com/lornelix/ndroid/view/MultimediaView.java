package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.multimedia.MultimediaModel;

/**
 * Receives a multimedia list, either the parsed model or an error string.
 */
public interface MultimediaView {
    void onSuccess(MultimediaModel multimediaModel);

    void onError(String message);
}
