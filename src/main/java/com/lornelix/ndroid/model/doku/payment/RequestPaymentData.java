package com.lornelix.ndroid.model.doku.payment;

/**
 * Data block of the payment-request reply. No field of it is read, so Gson drops its keys.
 */
public class RequestPaymentData {

}
