package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.channel.ChannelModel;

/**
 * Receives the channel list, either the parsed model or an error string.
 */
public interface ChannelView {
    void onSuccess(ChannelModel channelModel);

    void onError(String message);
}
