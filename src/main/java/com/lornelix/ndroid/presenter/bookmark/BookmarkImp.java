/*
 * Reads bookmarked articles from the local Realm store in pages and passes them to a BookmarkView.
 * Each of the three overloads asks a DatabaseController for a page given by offset and limit, two
 * of them with a user id. Each forwards the RealmResults or the error text unchanged through
 * identical callbacks. They differ only in where the controller comes from and whether a null
 * controller is tolerated.
 */
package com.lornelix.ndroid.presenter.bookmark;

import android.content.Context;

import com.lornelix.ndroid.model.article.ArticleItemRealm;
import com.lornelix.ndroid.storage.realm.DatabaseController;
import com.lornelix.ndroid.util.BookmarkCallback;
import com.lornelix.ndroid.view.BookmarkView;

import io.realm.RealmResults;

public class BookmarkImp implements BookmarkPresenter {

    private Context mContext;
    private BookmarkView bookmarkView;

    public BookmarkImp(Context context, BookmarkView view) {
        mContext = context;
        bookmarkView = view;
    }

    @Override
    public void getBookmarks(int offset, int limit) {
        // This overload calls the singleton without a null check and passes no user id.
        DatabaseController.getInstance().getArticlesPaginate(mContext, offset, limit, new BookmarkCallback() {
            @Override
            public void onResponse(RealmResults<ArticleItemRealm> resultsList) {
                bookmarkView.onSuccess(resultsList);
            }

            @Override
            public void onFailure(String error) {
                bookmarkView.onError(error);
            }
        });
    }

    @Override
    public void getBookmarks(String userId, int offset, int limit) {
        DatabaseController instance = DatabaseController.getInstance();
        // If the singleton is null, the call is skipped and the view gets no callback at all.
        if(instance != null)
            instance.getArticlesPaginate(mContext, userId, offset, limit, new BookmarkCallback() {
                @Override
                public void onResponse(RealmResults<ArticleItemRealm> resultsList) {
                    bookmarkView.onSuccess(resultsList);
                }

                @Override
                public void onFailure(String error) {
                    bookmarkView.onError(error);
                }
            });
    }

    @Override
    public void getBookmarks(DatabaseController controller, String userId, int offset, int limit) {
        // The caller supplies its own controller here; a null one likewise ends the method with no
        // callback to the view.
        if (controller != null) {
            controller.getArticlesPaginate(mContext, userId, offset, limit, new BookmarkCallback() {
                @Override
                public void onResponse(RealmResults<ArticleItemRealm> resultsList) {
                    bookmarkView.onSuccess(resultsList);
                }

                @Override
                public void onFailure(String error) {
                    bookmarkView.onError(error);
                }
            });
        }
    }
}
