package com.lornelix.ndroid.model.epost;

import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.multimedia.MultimediaCover;
import com.lornelix.ndroid.model.multimedia.MultimediaGallery;

import java.io.Serializable;
import java.util.List;

/**
 * One e-post edition as sent by the server, and also the Room row of a downloaded edition
 * (table "epost"); savedId, userId, downloadId and activated exist only in the local row.
 */
@Entity(tableName = "epost")
public class EpostItem implements Serializable {
    /**
     * Local row id. 0 until inserted, so Room generates it; the same edition can be saved once
     * per user.
     */
    @PrimaryKey(autoGenerate = true)
    private int savedId;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("title_v2")
    @Expose
    private String titleV2;
    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("pdf_url")
    @Expose
    private String pdfUrl;
    @SerializedName("published_date")
    @Expose
    private String publishedDate;
    /**
     * Part of the downloaded file's name, so a changed date means a new download.
     */
    @SerializedName("updated_date")
    @Expose
    private String updatedDate;
    /**
     * Stored in the row as the column cover_pathMedium, so saved editions keep their cover.
     */
    @SerializedName("cover")
    @Expose
    @Embedded(prefix = "cover_")
    private MultimediaCover cover;
    /**
     * Not stored in the row; it is null for editions read back from the database.
     */
    @SerializedName("gallery")
    @Expose
    @Ignore
    private List<MultimediaGallery> gallery;
    /**
     * The user who downloaded the edition.
     */
    private Integer userId;
    /**
     * The DownloadManager id, or the time in milliseconds for a direct download.
     */
    private Long downloadId;
    /**
     * Set to 1 through the DAO when the download with downloadId has finished.
     */
    private int activated;

    public int getSavedId() {
        return savedId;
    }

    public void setSavedId(int savedId) {
        this.savedId = savedId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleV2() {
        return titleV2;
    }

    public void setTitleV2(String titleV2) {
        this.titleV2 = titleV2;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public MultimediaCover getCover() {
        return cover;
    }

    public void setCover(MultimediaCover cover) {
        this.cover = cover;
    }

    public List<MultimediaGallery> getGallery() {
        return gallery;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(Long downloadId) {
        this.downloadId = downloadId;
    }

    public int getActivated() {
        return activated;
    }

    public void setActivated(int activated) {
        this.activated = activated;
    }
}
