/*
 * Wraps an account-deletion reply as Gson reads it, with the shared GenericResponse under
 * "response" and an AccountDeletionData under "data".
 */
package com.lornelix.ndroid.model.user.account_deletion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

public class AccountDeletionModel {

    @SerializedName("response")
    @Expose
    private GenericResponse response;
    /**
     * Null when the JSON has no "data" object, so check it before reading its fields.
     */
    @SerializedName("data")
    @Expose
    private AccountDeletionData data;

    public GenericResponse getResponse() {
        return response;
    }

    public void setResponse(GenericResponse response) {
        this.response = response;
    }

    public AccountDeletionData getData() {
        return data;
    }

    public void setData(AccountDeletionData data) {
        this.data = data;
    }
}
