package com.lornelix.ndroid.model.packages.voucher;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of the voucher check: the promo type ("1" = percent) and its IDR percent and value.
 */
public class PackageVoucherData {
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("promo_persen_idr")
    @Expose
    private String promoPersenIdr;
    @SerializedName("promo_value_idr")
    @Expose
    private String promoValueIdr;

    public String getType() {
        return type;
    }

    public String getPromoPersenIdr() {
        return promoPersenIdr;
    }

    public String getPromoValueIdr() {
        return promoValueIdr;
    }
}
