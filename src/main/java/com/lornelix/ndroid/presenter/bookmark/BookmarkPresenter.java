/*
 * Contract for paged bookmark reads by offset and limit, optionally with a user id or a given
 * DatabaseController.
 */
package com.lornelix.ndroid.presenter.bookmark;

import com.lornelix.ndroid.storage.realm.DatabaseController;

public interface BookmarkPresenter {

    void getBookmarks(int offset, int limit);

    void getBookmarks(String userId, int offset, int limit);

    void getBookmarks(DatabaseController controller, String userId, int offset, int limit);
}
