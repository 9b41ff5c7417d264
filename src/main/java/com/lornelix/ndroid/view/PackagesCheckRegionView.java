package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.packages.PackageCheckRegionModel;

/**
 * Receives the reply of a region check, either the parsed model or an error string.
 */
public interface PackagesCheckRegionView {
    void onSuccess(PackageCheckRegionModel packageCheckRegionModel);

    void onError(String message);
}
