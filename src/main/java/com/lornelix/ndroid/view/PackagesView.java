package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.packages.PackagesModel;

/**
 * Receives the subscription packages, either the parsed model or an error string.
 */
public interface PackagesView {
    void onSuccess(PackagesModel packagesModel);

    void onError(String message);
}
