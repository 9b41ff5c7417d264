package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.epost.EpostModel;

/**
 * Receives the result of an e-post request, either the parsed model or an error string.
 */
public interface EpostView {
    void onSuccess(EpostModel epostModel);

    void onError(String message);
}
