package com.lornelix.ndroid.model.bookmark;

/**
 * One bookmarked entry of the bookmark list reply.
 */
public class BookmarkItem {

}
