package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.user.forgot_password.ForgotPasswordModel;

/**
 * Receives the reply of a forgot-password request, either the parsed model or an error string.
 */
public interface ForgotPasswordView {
    void onSuccess(ForgotPasswordModel forgotPasswordModel);

    void onError(String message);
}
