/*
 * Carries only the shared "response" object of a reply. Gson ignores any other keys in the JSON,
 * because no field maps them.
 */
package com.lornelix.ndroid.model.packages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

public class PackageCheckRegionModel {

    @SerializedName("response")
    @Expose
    private GenericResponse response;

    public GenericResponse getResponse() {
        return response;
    }

    public void setResponse(GenericResponse response) {
        this.response = response;
    }

}
