/*
 * Search contract with a five-argument download-based search and a keyword-plus-page search that
 * returns typed results.
 */
package com.lornelix.ndroid.presenter.search;

public interface Searchv2Presenter {
    void search(String s, final String version, final String searchAPIPath, final String apiUrl,
                final String languageCode);
    void newSearchv2(String keyword, String page);
}
