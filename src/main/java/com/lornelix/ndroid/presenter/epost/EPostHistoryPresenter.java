/*
 * Loads e-post history: every entry, or one user's entries from an offset.
 */
package com.lornelix.ndroid.presenter.epost;

public interface EPostHistoryPresenter {
    public void getEPosts();
    public void getEPosts(long userId, int offset);
}
