/*
 * Gson-mapped envelope for a voucher reply: the "response" object becomes a GenericResponse and
 * the "data" object a PackageVoucherData, each read or replaced through a plain getter and setter.
 */
package com.lornelix.ndroid.model.packages.voucher;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

public class PackageVoucherModel {

    @SerializedName("response")
    @Expose
    private GenericResponse response;

    /**
     * Stays null when the reply carries no "data" key.
     */
    @SerializedName("data")
    @Expose
    private PackageVoucherData data;

    public GenericResponse getResponse() {
        return response;
    }

    public void setResponse(GenericResponse response) {
        this.response = response;
    }

    public PackageVoucherData getData() {
        return data;
    }

    public void setData(PackageVoucherData data) {
        this.data = data;
    }

}
