package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.search.SearchModel;

/**
 * Receives the search reply, either the parsed model or an error string.
 */
public interface NewSearchv2View {
    void onSuccess(SearchModel searchModel);

    void onError(String message);
}
