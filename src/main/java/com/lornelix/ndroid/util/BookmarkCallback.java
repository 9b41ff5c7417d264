/*
 * Result callback: Realm results of ArticleItemRealm on success, an error string on failure.
 */
package com.lornelix.ndroid.util;

import com.lornelix.ndroid.model.article.ArticleItemRealm;

import io.realm.RealmResults;

public interface BookmarkCallback {
    void onResponse(RealmResults<ArticleItemRealm> response);

    void onFailure(String error);
}
