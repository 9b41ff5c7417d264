/*
 * Top-level payload of a quick-count reply: a show flag, the nested QuickCountDataItem with the
 * results, and a path string read from "path_url".
 */
package com.lornelix.ndroid.model.quick_count;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuickCountCentralData implements Serializable {
    /**
     * Primitive boolean, so an absent "is_show" key leaves it false rather than null.
     */
    @SerializedName("is_show")
    @Expose
    private boolean is_show;

    @SerializedName("quick_count_data")
    @Expose
    private QuickCountDataItem quick_count_data = null;

    /**
     * The JSON key differs from the field name, and the accessors follow the field name.
     */
    @SerializedName("path_url")
    @Expose
    private String path;

    public boolean getIs_show() {
        return is_show;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }

    public QuickCountDataItem getQuick_count_data() {
        return quick_count_data;
    }

    public void setQuick_count_data(QuickCountDataItem quick_count_data) {
        this.quick_count_data = quick_count_data;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
