/*
 * Contract for loading paged lists of videos, photos and podcasts, and for fetching one item by
 * path with a map of extra properties; page and size are strings.
 */
package com.lornelix.ndroid.presenter.multimedia;

import java.util.Map;

public interface MultimediaPresenter {
    void getVideo(String page, String size);
    void getPhoto(String page, String size);
    void getPodcast(String page, String size);

    void getPhotoDetail(String path, Map<String, String> properties);
    void getVideoDetail(String path, Map<String, String> properties);
    void getPodcastDetail(String path, Map<String, String> properties);
}
