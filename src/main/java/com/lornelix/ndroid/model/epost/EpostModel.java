/*
 * Gson envelope for an e-post reply. It pairs the common GenericResponse block with a list of
 * EpostItem entries under the "data" key.
 */
package com.lornelix.ndroid.model.epost;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

import java.util.List;

public class EpostModel {
    @SerializedName("response")
    @Expose
    private GenericResponse response;
    /**
     * The list starts as null and Gson replaces it only when "data" is present, so callers must
     * handle a null list as well as an empty one.
     */
    @SerializedName("data")
    @Expose
    private List<EpostItem> data = null;

    public GenericResponse getResponse() {
        return response;
    }

    public void setResponse(GenericResponse response) {
        this.response = response;
    }

    public List<EpostItem> getData() {
        return data;
    }

    public void setData(List<EpostItem> data) {
        this.data = data;
    }
}
