/*
 * Callback for a user-info request: onSuccess gets the parsed UserModel and onError gets a
 * response string.
 */
package com.lornelix.ndroid.model.user.info;

import com.lornelix.ndroid.model.user.UserModel;

public interface UserInfoView {
    void onSuccess(UserModel userModel);

    void onError(String response);
}
