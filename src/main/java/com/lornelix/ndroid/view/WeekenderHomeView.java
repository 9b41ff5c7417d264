package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.weekender.WeekenderHomeModel;

/**
 * Receives the Weekender home data, either the parsed model or an error string.
 */
public interface WeekenderHomeView {
    void onSuccess(WeekenderHomeModel weekenderHomeModel);

    void onError(String message);
}
