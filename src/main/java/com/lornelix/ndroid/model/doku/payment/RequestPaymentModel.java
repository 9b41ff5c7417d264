/*
 * Gson target for a payment-request reply. It holds the shared GenericResponse block under the
 * "response" key and a RequestPaymentData payload under "data". Either field stays null when its
 * key is missing from the JSON.
 */
package com.lornelix.ndroid.model.doku.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

public class RequestPaymentModel {
    @SerializedName("response")
    @Expose
    private GenericResponse response;
    @SerializedName("data")
    @Expose
    private RequestPaymentData data;

    public GenericResponse getResponse() {
        return response;
    }

    public void setResponse(GenericResponse response) {
        this.response = response;
    }

    public RequestPaymentData getData() {
        return data;
    }

    public void setData(RequestPaymentData data) {
        this.data = data;
    }
}
