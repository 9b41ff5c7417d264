package com.lornelix.ndroid.model.multimedia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One gallery image of a multimedia or e-post item. Serializable because EpostItem carries a list
 * of them.
 */
public class MultimediaGallery implements Serializable {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("path_medium")
    @Expose
    private String pathMedium;

    public String getTitle() {
        return title;
    }

    public String getPathMedium() {
        return pathMedium;
    }
}
