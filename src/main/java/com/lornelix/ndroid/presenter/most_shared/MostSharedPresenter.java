/*
 * Loads the most-shared list; the call takes no arguments.
 */
package com.lornelix.ndroid.presenter.most_shared;

public interface MostSharedPresenter {
    public void getMostShared();
}
