package com.lornelix.ndroid.model.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of the search calls: the list of found items.
 */
public class SearchModel {
    @SerializedName("data")
    @Expose
    private List<SearchItem> data;

    public List<SearchItem> getData() {
        return data;
    }
}
