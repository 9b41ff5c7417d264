/*
 * Requests the articles related to the given article id; the results arrive asynchronously through
 * the view.
 */
package com.lornelix.ndroid.presenter.related_article;

public interface RelatedArticlePresenter {
    void getRelatedArticle(String articleId);
}
