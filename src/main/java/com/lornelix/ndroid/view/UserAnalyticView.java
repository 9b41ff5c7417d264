package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.user_analytic.UserAnalyticModel;

/**
 * Receives the user analytics, either the parsed model or an error string.
 */
public interface UserAnalyticView {
    void onSuccess(UserAnalyticModel userAnalyticModel);

    void onError(String message);
}
