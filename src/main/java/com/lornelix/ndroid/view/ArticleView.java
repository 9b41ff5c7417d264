package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.article.ArticleModel;

/**
 * Receives the result of an article request, either the parsed model or an error string.
 */
public interface ArticleView {
    void onSuccess(ArticleModel articleModel);

    void onError(String message);
}
