package com.lornelix.ndroid.model.article;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One gallery image of an article, with its path in the available sizes and its caption.
 */
public class ArticleGallery {
    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("path_medium")
    @Expose
    private String pathMedium;
    @SerializedName("path_large")
    @Expose
    private String pathLarge;
    @SerializedName("caption")
    @Expose
    private String caption;

    public String getPath() {
        return path;
    }

    public String getPathMedium() {
        return pathMedium;
    }

    public String getPathLarge() {
        return pathLarge;
    }

    public String getCaption() {
        return caption;
    }
}
