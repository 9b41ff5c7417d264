/*
 * Callbacks for a MultimediaItem load: a start signal, the result list, or an error message.
 */
package com.lornelix.ndroid.util;

import com.lornelix.ndroid.model.multimedia.MultimediaItem;

import java.util.List;

public interface LoadMultimedia {
    void onLoad();
    void loadSuccess(List<MultimediaItem> articleList);
    void loadError(String message);

}
