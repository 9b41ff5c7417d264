/*
 * Result callbacks that deliver a NewsletterItem list or an error message.
 */
package com.lornelix.ndroid.util;

import com.lornelix.ndroid.model.newsletter.NewsletterItem;

import java.util.List;

public interface LoadNewsletter {
    void onSuccess(List<NewsletterItem> newsletterItems);
    void onError(String message);
}
