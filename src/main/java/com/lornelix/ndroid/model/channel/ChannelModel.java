package com.lornelix.ndroid.model.channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

/**
 * Gson envelope of the channel list reply; callers read only its response code.
 */
public class ChannelModel {
    @SerializedName("response")
    @Expose
    private GenericResponse response;

    public GenericResponse getResponse() {
        return response;
    }
}
