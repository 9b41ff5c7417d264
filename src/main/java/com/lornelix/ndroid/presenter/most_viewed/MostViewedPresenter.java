/*
 * Loads the general or weekender most-viewed list, sending the given headers.
 */
package com.lornelix.ndroid.presenter.most_viewed;

import java.util.Map;

public interface MostViewedPresenter {
    public void getMostViewed(Map<String, String> header);
    public void getMostViewedWeekender(Map<String, String> header);
}
