package com.lornelix.ndroid.model.doku.transaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

/**
 * Gson envelope of the transaction list reply; callers read only its response code.
 */
public class TransactionListModel {
    @SerializedName("response")
    @Expose
    private GenericResponse response;

    public GenericResponse getResponse() {
        return response;
    }
}
