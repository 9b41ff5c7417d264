package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.newsletter.ChangeNewsletterModel;

/**
 * Receives the reply of a newsletter subscription change, either the parsed model or an error
 * string.
 */
public interface ChangeNewsletterView {
    void onSuccess(ChangeNewsletterModel changeNewsletterModel);

    void onError(String message);
}
