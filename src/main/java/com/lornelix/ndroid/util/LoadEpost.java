/*
 * Callbacks for a load of EpostItem entries: a start signal, the result list, or an error message.
 */
package com.lornelix.ndroid.util;

import com.lornelix.ndroid.model.epost.EpostItem;

import java.util.List;

public interface LoadEpost {
    void onLoad();
    void loadSuccess(List<EpostItem> epostList);
    void loadError(String message);
}
