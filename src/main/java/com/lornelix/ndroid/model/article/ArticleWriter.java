package com.lornelix.ndroid.model.article;

/**
 * Writer block of an article. No field of it is read, so Gson drops its keys.
 */
public class ArticleWriter {

}
