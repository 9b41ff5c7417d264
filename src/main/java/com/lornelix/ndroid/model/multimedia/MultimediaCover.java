package com.lornelix.ndroid.model.multimedia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Cover image of a multimedia or e-post item, by its medium-size path.
 * Serializable because EpostItem carries it; the setter lets Room rebuild it as an embedded part
 * of EpostItem.
 */
public class MultimediaCover implements Serializable {
    @SerializedName("path_medium")
    @Expose
    private String pathMedium;

    public String getPathMedium() {
        return pathMedium;
    }

    public void setPathMedium(String pathMedium) {
        this.pathMedium = pathMedium;
    }
}
