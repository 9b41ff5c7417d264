package com.lornelix.ndroid.model.article;

/**
 * One tag of an article. No field of it is read, so Gson drops its keys.
 */
public class ArticleTag {

}
