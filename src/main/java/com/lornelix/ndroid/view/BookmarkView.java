package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.article.ArticleItemRealm;

import io.realm.RealmResults;

/**
 * Receives a page of stored bookmarked articles as Realm results, or an error string.
 */
public interface BookmarkView {
    void onSuccess(RealmResults<ArticleItemRealm> articleItemRealms);

    void onError(String message);
}
