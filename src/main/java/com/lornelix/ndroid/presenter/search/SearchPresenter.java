package com.lornelix.ndroid.presenter.search;

/**
 * search() feeds SearchView and newSearch() feeds NewSearchView. Pick the SearchImp constructor
 * that matches.
 */
public interface SearchPresenter {
    void search(String s, final String version, final String searchAPIPath, final String apiUrl,
                final String languageCode);
    void newSearch(String keyword, String start);
}
