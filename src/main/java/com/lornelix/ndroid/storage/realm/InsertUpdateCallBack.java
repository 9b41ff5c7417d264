/*
 * Receives an article from the async insertArticle once its new _id is set.
 */
package com.lornelix.ndroid.storage.realm;

import com.lornelix.ndroid.model.article.ArticleItemRealm;

public interface InsertUpdateCallBack{
	void onFinished(ArticleItemRealm itemRealm);
}
