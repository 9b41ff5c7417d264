/*
 * Contract for loading a writer's detail by slug, count and offset.
 */
package com.lornelix.ndroid.presenter.writer;

public interface WriterDetailPresenter {

    void getWriterDetailWeekender(String slug, int getCount, int getOffset);
}
