/*
 * Holds one article decoded by Gson from a JSON object. Each field's @SerializedName gives the
 * JSON key it is read from and written to, and @Expose keeps the field included when Gson is built
 * to skip unannotated fields. Publisher, channel, writer, tags, gallery and the related-article
 * lists are their own model types, so one decode fills the whole tree. Accessors only read and
 * write fields, with no checks or conversion. Several have names that differ from their field
 * (getNewsPublisher reads publisher), which does not change the JSON keys because Gson works on
 * fields.
 */
package com.lornelix.ndroid.model.article;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleItem {

    /**
     * The article id is kept as the string sent in the payload; ArticleItemRealm keys its rows on
     * a separate int _id instead.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Kept as the raw string from the payload; nothing in this class parses or validates the date
     * format.
     */
    @SerializedName("published_date")
    @Expose
    private String publishedDate;
    @SerializedName("publisher")
    @Expose
    private ArticlePublisher publisher;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("summary")
    @Expose
    private String summary;
    /**
     * Stored independently of summary, and neither getter falls back to the other when one is
     * null.
     */
    @SerializedName("summary_phone")
    @Expose
    private String summary_phone;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("channels")
    @Expose
    private ArticleChannel channels;
    /**
     * Stays null rather than empty when the key is absent, so callers must null-check before
     * iterating; the same holds for gallery and every other list field below.
     */
    @SerializedName("tags")
    @Expose
    private List<ArticleTag> tags = null;
    @SerializedName("gallery")
    @Expose
    private List<ArticleGallery> gallery = null;
    @SerializedName("writer")
    @Expose
    private ArticleWriter writer;
    /**
     * Primitive, so a missing key reads as false and a JSON null is never stored here, unlike the
     * boxed Boolean flags below.
     */
    @SerializedName("is_premium")
    @Expose
    private boolean isPremium;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * The initialiser runs when Gson builds the object through the default constructor, so an
     * absent key leaves false; an explicit JSON null replaces it with null, and unboxing that in a
     * condition throws NullPointerException.
     */
    @SerializedName("is_paper")
    @Expose
    private Boolean is_paper = false;
    @SerializedName("video_url")
    @Expose
    private String video_url;
    @SerializedName("is_longform")
    @Expose
    private boolean isLongform;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("journalist")
    @Expose
    private String journalist;
    @SerializedName("association")
    @Expose
    private String association;
    /**
     * This flag and the four Boolean flags after it follow the same false-by-default,
     * null-on-explicit-null rule as is_paper.
     */
    @SerializedName("is_indonesia_version_available")
    @Expose
    private Boolean isIndonesiaVersionAvailable = false;
    @SerializedName("is_gift_article")
    @Expose
    private Boolean isGiftArticle = false;
    @SerializedName("is_redirect_to_browser")
    @Expose
    private Boolean isRedirecttobrowser = false;
    @SerializedName("is_bought")
    @Expose
    private Boolean is_bought = false;
    @SerializedName("is_bookmarked")
    @Expose
    private Boolean is_bookmarked = false;

    @SerializedName("the_writers")
    @Expose
    private List<ArticleTheWriter> theWriter = null;

    /**
     * highlight, more_in_channel and the_latest all decode to the same element type, so code
     * written for one of these lists works on the others.
     */
    @SerializedName("highlight")
    @Expose
    private List<ArticleMoreInChannel> highlight = null;

    @SerializedName("more_in_channel")
    @Expose
    private List<ArticleMoreInChannel> moreInChannel = null;

    @SerializedName("the_latest")
    @Expose
    private List<ArticleMoreInChannel> theLatest = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    /**
     * The name differs from the field; Gson ignores accessors, so renaming this method does not
     * change the JSON key.
     */
    public ArticlePublisher getNewsPublisher() {
        return publisher;
    }

    public void setNewsPublisher(ArticlePublisher publisher) {
        this.publisher = publisher;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSummary() {
        return summary;
    }

    public String getSummaryPhone() {
        return summary_phone;
    }

    public void setSummaryPhone(String summary_phone) {
        this.summary_phone = summary_phone;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArticleChannel getNewsChannel() {
        return channels;
    }

    public void setNewsChannel(ArticleChannel channels) {
        this.channels = channels;
    }

    public List<ArticleTag> getNewsTags() {
        return tags;
    }

    public void setNewsTags(List<ArticleTag> tags) {
        this.tags = tags;
    }

    public List<ArticleGallery> getNewsGallery() {
        return gallery;
    }

    public void setNewsGallery(List<ArticleGallery> gallery) {
        this.gallery = gallery;
    }

    public ArticleWriter getNewsWriter() {
        return writer;
    }

    public void setNewsWriter(ArticleWriter writer) {
        this.writer = writer;
    }

    /**
     * Primitive flags use isX/setX accessors, while the boxed flags below use getIsX and can
     * return null.
     */
    public boolean isPremium() {
        return isPremium;
    }

    public void setPremium(boolean premium) {
        isPremium = premium;
    }

    public String getType() {
        return type;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoUrl() {
        return video_url;
    }

    public void setVideoUrl(String video_url) {
        this.video_url = video_url;
    }

    public boolean isLongform() {
        return isLongform;
    }

    public void setLongform(boolean longform) {
        isLongform = longform;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getJournalist() {
        return journalist;
    }

    public void setJournalist(String journalist) {
        this.journalist = journalist;
    }

    public String getAssociation() {
        return association;
    }

    public void setAssociation(String association) {
        this.association = association;
    }

    /**
     * Returns the boxed value, which is null after decoding an explicit null;
     * Boolean.TRUE.equals(...) tests it without risking an unboxing failure.
     */
    public Boolean getIs_paper() {
        return is_paper;
    }

    public void setIs_paper(Boolean is_paper) {
        this.is_paper = is_paper;
    }

    public Boolean getIsBought() {
        return is_bought;
    }

    public void setIsBought(Boolean isBought) {
        this.is_bought = isBought;
    }

    public Boolean getIsBookmarked() {
        return is_bookmarked;
    }

    public void setIs_bookmarked(Boolean is_bookmarked) {
        this.is_bookmarked = is_bookmarked;
    }

    public Boolean getIsIndonesiaVersionAvailable() {
        return isIndonesiaVersionAvailable;
    }

    public void setIsIndonesiaVersionAvailable(Boolean isIndonesiaVersionAvailable) {
        this.isIndonesiaVersionAvailable = isIndonesiaVersionAvailable;
    }

    public Boolean getIsGiftArticle() {
        return isGiftArticle;
    }

    public void setIsGiftArticle(Boolean isGiftArticle) {
        this.isGiftArticle = isGiftArticle;
    }

    public Boolean getIsRedirecttobrowser() {
        return isRedirecttobrowser;
    }

    public void setIsRedirecttobrowser(Boolean isRedirecttobrowser) {
        this.isRedirecttobrowser = isRedirecttobrowser;
    }

    public List<ArticleTheWriter> getTheWriter() {
        return theWriter;
    }

    public void setTheWriter(List<ArticleTheWriter> theWriter) {
        this.theWriter = theWriter;
    }

    public List<ArticleMoreInChannel> getMoreInChannel() {
        return moreInChannel;
    }

    public void setMoreInChannel(List<ArticleMoreInChannel> moreInChannel) {
        this.moreInChannel = moreInChannel;
    }

    public List<ArticleMoreInChannel> getHighlight() {
        return highlight;
    }

    public void setHighlight(List<ArticleMoreInChannel> highlight) {
        this.highlight = highlight;
    }

    public List<ArticleMoreInChannel> getTheLatest() {
        return theLatest;
    }

    public void setTheLatest(List<ArticleMoreInChannel> theLatest) {
        this.theLatest = theLatest;
    }
}
