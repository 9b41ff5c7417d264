/*
 * Holds the channel navigation response: response carries the status envelope and data lists the
 * top-level ChannelNavigationItem entries, each of which may nest its own sub-channels. data is
 * null rather than empty when absent.
 */
package com.lornelix.ndroid.model.channel_navigation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

import java.util.List;

public class ChannelNavigationModel {

    @SerializedName("response")
    @Expose
    private GenericResponse response;
    @SerializedName("data")
    @Expose
    private List<ChannelNavigationItem> data = null;

    public GenericResponse getResponse() {
        return response;
    }

    public void setResponse(GenericResponse response) {
        this.response = response;
    }

    public List<ChannelNavigationItem> getData() {
        return data;
    }

    public void setData(List<ChannelNavigationItem> data) {
        this.data = data;
    }

}
