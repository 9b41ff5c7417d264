package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.bookmark.ChangeBookmarkModel;

/**
 * Receives the reply of a bookmark change, either the parsed model or an error string.
 */
public interface ChangeBookmarkView {
    void onSuccess(ChangeBookmarkModel changeBookmarkModel);

    void onError(String message);
}
