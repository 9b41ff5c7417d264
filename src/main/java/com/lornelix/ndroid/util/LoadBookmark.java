/*
 * Callbacks for a load: a start signal, Realm results of ArticleItemRealm, or an error message.
 */
package com.lornelix.ndroid.util;

import com.lornelix.ndroid.model.article.ArticleItemRealm;

import io.realm.RealmResults;

public interface LoadBookmark {
     void onLoad();
     void onLoadSuccess(RealmResults<ArticleItemRealm> results);
     void onLoadError(String message);
}
