/*
 * Click callback that hands over the chosen PackagesData.
 */
package com.lornelix.ndroid.util;

import com.lornelix.ndroid.model.packages.PackagesData;

public interface PackageCallback {
    void onItemClick(PackagesData packagesData);
}
