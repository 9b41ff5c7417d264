package com.lornelix.ndroid.config;

/**
 * Payment channel names sent as payment-channel when requesting a transaction id.
 */
public class PaymentConfig {

    public static final String CHANNEL_GOOGLE_PAY = "google_pay";
    public static final String CHANNEL_DOKU_CC = "doku_cc";
    public static final String CHANNEL_GOPAY = "gopay";
}
