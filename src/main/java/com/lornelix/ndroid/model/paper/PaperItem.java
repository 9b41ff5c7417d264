package com.lornelix.ndroid.model.paper;

/**
 * One entry of the paper reply. No field of it is read, so Gson drops its keys.
 */
public class PaperItem {

}
