/*
 * Callbacks for a load of ArticleMoreInChannel items: a start signal, the result list, or an error
 * message.
 */
package com.lornelix.ndroid.util;

import com.lornelix.ndroid.model.article.ArticleMoreInChannel;

import java.util.List;

public interface LoadMostViewed {
    void onLoad();
    void loadSuccess(List<ArticleMoreInChannel> mostViewedList);
    void loadError(String message);
}
