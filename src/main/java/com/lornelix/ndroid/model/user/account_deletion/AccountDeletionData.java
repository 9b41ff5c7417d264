/*
 * Carries the data part of an account-deletion reply as Gson reads it: a subscriber id, a status
 * string, a flag and a code.
 */
package com.lornelix.ndroid.model.user.account_deletion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountDeletionData {

    @SerializedName("subscriber_id")
    @Expose
    private String subscriberId;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Primitive boolean, so it reads as false when the key is missing. The JSON key must match the
     * incoming spelling exactly.
     */
    @SerializedName("need_unsubcribe")
    @Expose
    private boolean needUnsubcribe;
    /**
     * Defaults to empty, so a reply without "code" gives "" rather than null.
     */
    @SerializedName("code")
    @Expose
    private String code = "";

    public String getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean getNeedUnsubcribe() {
        return needUnsubcribe;
    }

    public void setNeedUnsubcribe(boolean needUnsubcribe) {
        this.needUnsubcribe = needUnsubcribe;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
