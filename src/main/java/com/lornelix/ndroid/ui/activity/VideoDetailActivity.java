package com.lornelix.ndroid.ui.activity;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.presenter.multimedia.MultimediaImp;

import java.util.Map;

/**
 * One video (the gift list sends only "path_url"); the video opens as its web page.
 */
public class VideoDetailActivity extends MultimediaDetailActivity {
    private static final String WEB_URL = "https://www.news-portal.example/";

    @Override
    protected int setTitleRes() {
        return R.string.multimedia_detail_video;
    }

    @Override
    protected String setScreenName() {
        return "Video Detail View";
    }

    @Override
    protected int setLinkLabelRes() {
        return R.string.multimedia_detail_watch;
    }

    @Override
    protected String mediaUrl(String path) {
        return WEB_URL + path;
    }

    @Override
    protected void getDetail(MultimediaImp multimediaImp, String path, Map<String, String> headers) {
        multimediaImp.getVideoDetail(path, headers);
    }
}
