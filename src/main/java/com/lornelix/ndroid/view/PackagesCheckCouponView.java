package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.packages.voucher.PackageVoucherModel;

/**
 * Receives the reply of a coupon check, either the parsed model or an error string.
 */
public interface PackagesCheckCouponView {
    void onSuccess(PackageVoucherModel packageVoucherModel);

    void onError(String message);
}
