package com.lornelix.ndroid.model.channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

import java.util.List;

/**
 * Gson envelope of the channel list reply: its response code and the channels the section picker
 * offers.
 */
public class ChannelModel {
    @SerializedName("response")
    @Expose
    private GenericResponse response;
    @SerializedName("data")
    @Expose
    private List<ChannelItem> data = null;

    public GenericResponse getResponse() {
        return response;
    }

    public List<ChannelItem> getData() {
        return data;
    }
}
