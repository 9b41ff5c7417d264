/*
 * Contract for submitting a payment request with invoice, amount and customer contact details.
 */
package com.lornelix.ndroid.presenter.doku.payment;

public interface RequestPaymentPresenter {
    void requestPayment(String doku_token, String device_id, String doku_pairing_code,
                        String doku_invoice_no, String amount, String mobile_phone, String email);
}
