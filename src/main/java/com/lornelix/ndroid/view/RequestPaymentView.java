package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.doku.payment.RequestPaymentModel;

/**
 * Receives the reply of a payment request, either the parsed model or an error string.
 */
public interface RequestPaymentView {
    void onSuccess(RequestPaymentModel requestPaymentModel);

    void onError(String message);
}
