/*
 * Contract for loading the weekender writer list without parameters.
 */
package com.lornelix.ndroid.presenter.writer;

public interface WriterPresenter {

    void getWriterWeekender();
}
