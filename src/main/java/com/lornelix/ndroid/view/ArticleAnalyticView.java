package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.article_analytic.ArticleAnalyticModel;

/**
 * Receives the analytics of one article, either the parsed model or an error string.
 */
public interface ArticleAnalyticView {
    void onSuccess(ArticleAnalyticModel articleAnalyticModel);

    void onError(String message);
}
