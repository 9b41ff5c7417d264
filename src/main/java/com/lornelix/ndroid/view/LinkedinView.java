package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.linkedin.LinkedinAccount;

/**
 * Receives the LinkedIn account after sign-in, or a failure message.
 */
public interface LinkedinView {
    void onSuccess(LinkedinAccount linkedinAccount);

    void onFailed(String message);
}
