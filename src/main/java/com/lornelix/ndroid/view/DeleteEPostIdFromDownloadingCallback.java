package com.lornelix.ndroid.view;

/**
 * Told when an e-post id has been removed from the downloading entries.
 */
public interface DeleteEPostIdFromDownloadingCallback {
    void onSuccess(boolean isDeleted);
}
