package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.packages.PackagesUpgradeModel;

/**
 * Receives the upgrade packages, either the parsed model or an error string.
 */
public interface PackagesUpgradeView {
    void onSuccess(PackagesUpgradeModel packagesUpgradeModel);

    void onError(String message);
}
