package com.lornelix.ndroid.model.article;

/**
 * One entry of an article's "the_writers" list. No field of it is read, so Gson drops its keys.
 */
public class ArticleTheWriter {

}
