/*
 * Contract for updating one bookmark, by id, from map parameters.
 */
package com.lornelix.ndroid.presenter.bookmark_new;

import java.util.Map;

public interface ChangeBookmarkPresenter {
    void changeBookmark(String id, Map<String, String> map);
}
