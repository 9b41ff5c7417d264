package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.bookmark.BookmarkModel;

/**
 * Receives the bookmark list from the server, either the parsed model or an error string.
 */
public interface BookmarkNewView {
    void onSuccess(BookmarkModel bookmarkModel);

    void onError(String message);
}
