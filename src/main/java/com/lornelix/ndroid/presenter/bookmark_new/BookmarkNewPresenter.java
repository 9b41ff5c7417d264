/*
 * Contract for fetching and deleting bookmarks using string-map request parameters.
 */
package com.lornelix.ndroid.presenter.bookmark_new;

import java.util.Map;

public interface BookmarkNewPresenter {
    void getBookmark(Map<String, String> map);
    void deleteBookmark(Map<String, String> map);
}
