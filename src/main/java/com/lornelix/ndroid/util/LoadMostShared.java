/*
 * Callbacks for a MostSharedItem load: a start signal, the result list, or an error message.
 */
package com.lornelix.ndroid.util;

import com.lornelix.ndroid.model.most_shared.MostSharedItem;

import java.util.List;

public interface LoadMostShared {
    void onLoad();
    void loadSuccess(List<MostSharedItem> mostSharedItemList);
    void loadError(String message);

}
