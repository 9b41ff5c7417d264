package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.user.change_password.ChangePasswordModel;

/**
 * Receives the reply of a password change, either the parsed model or an error string.
 */
public interface ChangePasswordView {
    void onSuccess(ChangePasswordModel changePasswordModel);

    void onError(String message);
}
