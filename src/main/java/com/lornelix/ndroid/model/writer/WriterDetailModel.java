/*
 * Pairs a GenericResponse read from "response" with a WriterDetailParentItem read from "data",
 * which in turn holds one WriterItem and a list of WriterDetailItem entries. A missing key leaves
 * the matching field null.
 */
package com.lornelix.ndroid.model.writer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

public class WriterDetailModel {

    @SerializedName("response")
    @Expose
    private GenericResponse response;

    @SerializedName("data")
    @Expose
    private WriterDetailParentItem data;

    public GenericResponse getResponse() {
        return response;
    }

    public void setResponse(GenericResponse response) {
        this.response = response;
    }

    public WriterDetailParentItem getData() {
        return data;
    }

    public void setData(WriterDetailParentItem data) {
        this.data = data;
    }
}
