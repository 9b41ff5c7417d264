/*
 * Contract for loading the weekender home data without parameters.
 */
package com.lornelix.ndroid.presenter.weekender;

public interface WeekenderHomePresenter {

    void getWeekenderHome();
}
