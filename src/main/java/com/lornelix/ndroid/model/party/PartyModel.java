package com.lornelix.ndroid.model.party;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

import java.util.List;

/**
 * Gson envelope of the party list reply.
 */
public class PartyModel {
    @SerializedName("response")
    @Expose
    private GenericResponse response;
    @SerializedName("data")
    @Expose
    private List<PartyItem> data;

    public GenericResponse getResponse() {
        return response;
    }

    public List<PartyItem> getData() {
        return data;
    }
}
