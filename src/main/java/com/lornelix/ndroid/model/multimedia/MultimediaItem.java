package com.lornelix.ndroid.model.multimedia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One photo, video or podcast entry of a multimedia list.
 */
public class MultimediaItem {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("summary")
    @Expose
    private String summary;
    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("published_date")
    @Expose
    private String publishedDate;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("cover")
    @Expose
    private MultimediaCover cover;
    @SerializedName("gallery")
    @Expose
    private List<MultimediaGallery> gallery;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getPath() {
        return path;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public String getDuration() {
        return duration;
    }

    public MultimediaCover getCover() {
        return cover;
    }

    public List<MultimediaGallery> getGallery() {
        return gallery;
    }
}
