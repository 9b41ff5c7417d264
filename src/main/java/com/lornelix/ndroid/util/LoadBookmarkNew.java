/*
 * Result callbacks that deliver either a BookmarkItem list or an error message.
 */
package com.lornelix.ndroid.util;

import com.lornelix.ndroid.model.bookmark.BookmarkItem;

import java.util.List;

public interface LoadBookmarkNew {
     void onSuccess(List<BookmarkItem> bookmarkItems);
     void onError(String message);
}
