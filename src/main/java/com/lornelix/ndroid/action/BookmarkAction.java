/*
 * Fetches bookmarked articles as RealmResults through BookmarkImp and passes them to a
 * LoadBookmark listener. There are three overloads: default source, a named Realm, or a
 * caller-supplied DatabaseController with a type parameter. newInstance must run first to set the
 * static context that each overload hands to the presenter. Every overload calls onLoad
 * synchronously, then onLoadSuccess or onLoadError from the view callback.
 */
package com.lornelix.ndroid.action;

import android.content.Context;

import com.lornelix.ndroid.model.article.ArticleItemRealm;
import com.lornelix.ndroid.presenter.bookmark.BookmarkImp;
import com.lornelix.ndroid.storage.realm.DatabaseController;
import com.lornelix.ndroid.util.LoadBookmark;
import com.lornelix.ndroid.view.BookmarkView;

import io.realm.RealmResults;

public class BookmarkAction {

    private static Context mContext;
    private static BookmarkAction mBookmarkAction;


    public static BookmarkAction newInstance(Context context) {
        if (mBookmarkAction == null) {
            mBookmarkAction = new BookmarkAction();
        }
        // Stores the passed Context itself, not its application context, and replaces it on each
        // call.
        mContext = context;
        return mBookmarkAction;
    }

    /**
     * startIndex and offset go to the presenter unchanged; it interprets them.
     */
    public void getBookmarks(int startIndex, int offset, final LoadBookmark loadBookmark) {
        loadBookmark.onLoad();
        new BookmarkImp(mContext, new BookmarkView() {
            @Override
            public void onSuccess(RealmResults<ArticleItemRealm> articleItemRealms) {
                loadBookmark.onLoadSuccess(articleItemRealms);
            }

            @Override
            public void onError(String message) {
                loadBookmark.onLoadError(message);
            }
        }).getBookmarks(startIndex, offset);
    }

    /**
     * realmName is passed to the presenter to choose which Realm is read.
     */
    public void getBookmarks(String realmName, int startIndex, int offset, final LoadBookmark loadBookmark) {
        loadBookmark.onLoad();
        new BookmarkImp(mContext, new BookmarkView() {
            @Override
            public void onSuccess(RealmResults<ArticleItemRealm> articleItemRealms) {
                loadBookmark.onLoadSuccess(articleItemRealms);
            }

            @Override
            public void onError(String message) {
                loadBookmark.onLoadError(message);
            }
        }).getBookmarks(realmName, startIndex, offset);
    }

    /**
     * The caller supplies the DatabaseController and paramType, and the presenter uses them to
     * select the bookmarks.
     */
    public void getBookmarks(DatabaseController databaseController, String paramType,
                             int startIndex, int offset, final LoadBookmark loadBookmark) {
        loadBookmark.onLoad();
        new BookmarkImp(mContext, new BookmarkView() {
            @Override
            public void onSuccess(RealmResults<ArticleItemRealm> articleItemRealms) {
                loadBookmark.onLoadSuccess(articleItemRealms);
            }

            @Override
            public void onError(String message) {
                loadBookmark.onLoadError(message);
            }
        }).getBookmarks(databaseController, paramType, startIndex, offset);
    }
}
