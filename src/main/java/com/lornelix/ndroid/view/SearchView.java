package com.lornelix.ndroid.view;

/**
 * Receives the raw text of a search reply.
 */
public interface SearchView {
    void onSuccess(String result);
}
