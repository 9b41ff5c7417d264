package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.user.validate_otp.ValidateOtpModel;

/**
 * Receives the reply of an OTP code check, either the parsed model or an error string.
 */
public interface ValidateOtpView {
    void onSuccess(ValidateOtpModel validateOtpModel);

    void onError(String message);
}
