package com.lornelix.ndroid.model.most_shared;

/**
 * One entry of the most-shared reply. No field of it is read, so Gson drops its keys.
 */
public class MostSharedItem {

}
