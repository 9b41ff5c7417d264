package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.user.sign_up.SignUpModel;

/**
 * Receives the reply of a registration, either the parsed model or an error string.
 */
public interface SignUpView {
    void onSuccess(SignUpModel signUpModel);

    void onError(String message);
}
