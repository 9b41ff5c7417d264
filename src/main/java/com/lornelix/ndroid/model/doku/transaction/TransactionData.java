package com.lornelix.ndroid.model.doku.transaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of a transaction reply: its id, status and the USD rate used.
 */
public class TransactionData {
    @SerializedName("transaction_id")
    @Expose
    private String transactionId;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("usd_rate")
    @Expose
    private String usdRate;

    public String getTransactionId() {
        return transactionId;
    }

    public String getStatus() {
        return status;
    }

    public String getUsdRate() {
        return usdRate;
    }
}
