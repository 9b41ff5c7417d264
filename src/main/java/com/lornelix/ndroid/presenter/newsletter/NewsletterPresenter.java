/*
 * Contract for loading newsletters, either with no input or for a map of posted user fields.
 */
package com.lornelix.ndroid.presenter.newsletter;

import java.util.Map;

public interface NewsletterPresenter {
    void getNewsletter();
    void getNewsletterbyUser(Map<String, String> postdata);
}
