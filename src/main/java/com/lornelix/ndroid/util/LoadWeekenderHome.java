/*
 * Callbacks for a WeekenderHomeItem load: a start signal, the result list, or an error message.
 */
package com.lornelix.ndroid.util;

import com.lornelix.ndroid.model.weekender.WeekenderHomeItem;

import java.util.List;

public interface LoadWeekenderHome {
    void onLoad();
    void loadSuccess(List<WeekenderHomeItem> weekenderList);
    void loadError(String message);

}
