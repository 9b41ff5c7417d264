/*
 * Contract for requesting analytics data of an article identified by path.
 */
package com.lornelix.ndroid.presenter.article_analytic;

public interface ArticleAnalyticPresenter {
    void getArticleAnalytic(String path);
}
