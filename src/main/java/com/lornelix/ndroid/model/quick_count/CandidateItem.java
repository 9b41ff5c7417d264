/*
 * Holds one candidate pair from a quick-count reply, with Gson filling each string field from the
 * key in its @SerializedName and plain getters and setters exposing them.
 */
package com.lornelix.ndroid.model.quick_count;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable so it can be written out inside QuickCountDataItem, which is itself Serializable
 * and holds a list of these.
 */
public class CandidateItem implements Serializable {
    @SerializedName("candidate_no")
    @Expose
    private String candidate_no;
    @SerializedName("pair_name")
    @Expose
    private String pair_name;
    /**
     * The vote percentage arrives and stays a string, and no numeric parsing happens here.
     */
    @SerializedName("vote_percent")
    @Expose
    private String vote_percent;
    @SerializedName("pair_image_url")
    @Expose
    private String pair_image_url;

    public String getCandidate_no() {
        return candidate_no;
    }

    public String getPair_name() {
        return pair_name;
    }

    public String getVote_percent() {
        return vote_percent;
    }

    public String getPair_image_url() {
        return pair_image_url;
    }

    public void setCandidate_no(String candidate_no) {
        this.candidate_no = candidate_no;
    }

    public void setPair_name(String pair_name) {
        this.pair_name = pair_name;
    }

    public void setVote_percent(String vote_percent) {
        this.vote_percent = vote_percent;
    }

    public void setPair_image_url(String pair_image_url) {
        this.pair_image_url = pair_image_url;
    }
}
