package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.user.UserModel;

/**
 * Receives the signed-in user after a login or social login, either the parsed model or an error
 * string.
 */
public interface UserView {
    void onSuccess(UserModel userModel);

    void onError(String message);
}
