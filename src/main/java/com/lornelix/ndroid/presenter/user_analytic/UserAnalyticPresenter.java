/*
 * Contract for requesting user analytics with caller-supplied request headers.
 */
package com.lornelix.ndroid.presenter.user_analytic;

import java.util.Map;

public interface UserAnalyticPresenter {

    void getUserAnalytic(Map<String, String> requestHeader);
}
