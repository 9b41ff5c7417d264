package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.user.sign_up_firebaseid.SignUpFirebaseIdModel;

/**
 * Receives the reply of the Firebase id registration, either the parsed model or an error string.
 */
public interface RegFirebaseIdView {
    void onSuccess(SignUpFirebaseIdModel signUpFirebaseIdModel);

    void onError(String message);
}
