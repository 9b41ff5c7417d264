package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.newsletter.NewsletterModel;

/**
 * Receives the newsletter list, either the parsed model or an error string.
 */
public interface NewsletterView {
    void onSuccess(NewsletterModel newsletterModel);

    void onError(String message);
}
