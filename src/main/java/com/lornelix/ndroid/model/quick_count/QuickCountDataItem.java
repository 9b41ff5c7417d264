/*
 * Quick-count result block holding the sample, update time and source as strings, plus the list of
 * CandidateItem entries from the "candidate_data" array.
 */
package com.lornelix.ndroid.model.quick_count;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, and so are the CandidateItem elements, so Java serialization can write out the
 * whole block including its candidate list.
 */
public class QuickCountDataItem implements Serializable {
    @SerializedName("incoming_sample")
    @Expose
    private String incoming_sample;
    @SerializedName("updated_at")
    @Expose
    private String updated_at;
    @SerializedName("source")
    @Expose
    private String source;
    /**
     * The field name is plural while the key and accessors are singular, and the list is null, not
     * empty, when the key is absent.
     */
    @SerializedName("candidate_data")
    @Expose
    private List<CandidateItem> candidate_datas = null;

    public String getIncoming_sample() {
        return incoming_sample;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getSource() {
        return source;
    }

    public void setIncoming_sample(String incoming_sample) {
        this.incoming_sample = incoming_sample;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<CandidateItem> getCandidate_data() {
        return candidate_datas;
    }

    public void setCandidate_data(List<CandidateItem> candidate_datas) {
        this.candidate_datas = candidate_datas;
    }

}
