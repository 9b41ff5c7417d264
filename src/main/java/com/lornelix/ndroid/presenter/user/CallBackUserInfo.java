package com.lornelix.ndroid.presenter.user;

import com.lornelix.ndroid.model.user.UserData;

/**
 * Receives the user profile data once it is loaded, or a failure message.
 */
public interface CallBackUserInfo {
    void onSuccess(UserData userData);

    void onFailed(String message);
}
