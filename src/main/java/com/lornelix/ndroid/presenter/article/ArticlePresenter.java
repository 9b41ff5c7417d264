/*
 * Declares the article-loading operations a presenter offers, with no implementation here.
 * Requests are identified by plain strings: a path, a param with type and version, a category with
 * source, a date, a region or id, or page and latest values. Most of them also take a map of
 * optional string parameters.
 */
package com.lornelix.ndroid.presenter.article;

import java.util.Map;

public interface ArticlePresenter {

    void getArticle(String param, String type, String version, Map<String, String> optionalParams);

    void getArticleByPath(String path, Map<String, String> optionalParams);

    void getArticleIndonesiaVersion(String param, String type, String version, Map<String, String> optionalParams);

    void getArticlePremium(String path, Map<String, String> optionalParams);

    void getLongformArticlePremium(String path, Map<String, String> optionalParams);

    void getLongformArticleByPath(String path, Map<String, String> optionalParams);

    void getArticlePaperPremium(String path, Map<String, String> optionalParams);

    /**
     * The paged listings, getCommunity and getPaper, take page and latest as strings and have no
     * optional map.
     */
    void getCommunity(String page, String latest);

    void getWorld(String category, String source, Map<String, String> optionalParams);

    void getIndonesia(String category, String source, Map<String, String> optionalParams);

    void getBusiness(String category, String source, Map<String, String> optionalParams);

    void getOpinion(String category, String source, Map<String, String> optionalParams);

    void getCultures(String category, String source, Map<String, String> optionalParams);

    void getTravel(String category, String source, Map<String, String> optionalParams);

    void getDeepLook(String category, String source, Map<String, String> optionalParams);

    void getSports(String category, String source, Map<String, String> optionalParams);

    void getFrontRow(String category, String source, Map<String, String> optionalParams);

    void getTheLatest(String category, String source, Map<String, String> optionalParams);

    void getPaper(String page, String latest);

    /**
     * Same shape as getPaper, with a leading date string.
     */
    void getPaperByDate(String date, String page, String latest);

    /**
     * The three ePost date lookups take only a date, with no optional map.
     */
    void getEPost(String date);

    void getEPostWeekender(String date);

    void getEPostSpecial(String date);

    void getSingleEPost(String region, Map<String, String> optionalParams);

    void getSingleEPostById(String id, Map<String, String> optionalParams);

    /**
     * getJPlus, getNews and getSEAsia take category and source like the section getters above, but
     * without the optional map.
     */
    void getJPlus(String category, String source);

    void getNews(String category, String source);

    void getSEAsia(String category, String source);

    void getArticleGift(String articleId, String giftId);
}
