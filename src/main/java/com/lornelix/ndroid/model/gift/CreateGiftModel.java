package com.lornelix.ndroid.model.gift;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

/**
 * Gson envelope of the create-gift reply; data holds the new gift link and the gift counts.
 */
public class CreateGiftModel {
    @SerializedName("response")
    @Expose
    private GenericResponse response;
    @SerializedName("data")
    @Expose
    private CreateGiftItem data;

    public GenericResponse getResponse() {
        return response;
    }

    public CreateGiftItem getData() {
        return data;
    }
}
