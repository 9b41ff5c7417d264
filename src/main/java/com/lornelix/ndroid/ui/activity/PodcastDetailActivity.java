package com.lornelix.ndroid.ui.activity;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.multimedia.MultimediaItem;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.presenter.multimedia.MultimediaImp;

import java.util.Map;

/**
 * One podcast episode, with its duration beside the date; the episode opens as a link on the
 * podcast host.
 */
public class PodcastDetailActivity extends MultimediaDetailActivity {

    @Override
    protected int setTitleRes() {
        return R.string.multimedia_detail_podcast;
    }

    @Override
    protected String setScreenName() {
        return "Podcast Detail View";
    }

    @Override
    protected int setLinkLabelRes() {
        return R.string.multimedia_detail_listen;
    }

    @Override
    protected String mediaUrl(String path) {
        // The episode is addressed by its path on the podcast host.
        return Config.HOST_PODCAST + path;
    }

    @Override
    protected void getDetail(MultimediaImp multimediaImp, String path, Map<String, String> headers) {
        multimediaImp.getPodcastDetail(path, headers);
    }

    @Override
    protected String dateLine(MultimediaItem item) {
        return super.dateLine(item) + (item.getDuration() != null ? " · " + item.getDuration() : "");
    }
}
