/*
 * Callbacks for an article load: a start signal, the ArticleItem list, or an error message.
 */
package com.lornelix.ndroid.util;

import com.lornelix.ndroid.model.article.ArticleItem;

import java.util.List;

public interface LoadArticle {
    void onLoad();
    void loadSuccess(List<ArticleItem> articleList);
    void loadError(String message);

}
