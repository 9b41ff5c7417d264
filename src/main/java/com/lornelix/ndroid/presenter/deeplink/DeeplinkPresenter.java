/*
 * Contract for loading an article from a deeplink path plus query options.
 */
package com.lornelix.ndroid.presenter.deeplink;

import java.util.Map;

public interface DeeplinkPresenter {
    void getData(String pathUrl, Map<String, String> options);
}
