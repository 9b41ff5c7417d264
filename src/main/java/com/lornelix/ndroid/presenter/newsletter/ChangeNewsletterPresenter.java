/*
 * Contract for posting newsletter changes for one email address.
 */
package com.lornelix.ndroid.presenter.newsletter;

import java.util.Map;

public interface ChangeNewsletterPresenter {
    void changeNewsletter(String email, Map<String, String> postdata);
}
