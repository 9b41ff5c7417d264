package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.related_article.RelatedArticleModel;

/**
 * Receives the articles related to one article, either the parsed model or an error string.
 */
public interface RelatedArticleView {
    void onSuccess(RelatedArticleModel relatedArticleModel);

    void onError(String message);
}
