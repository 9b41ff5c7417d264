package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.channel_navigation.ChannelNavigationModel;

/**
 * Receives the channel navigation data, either the parsed model or an error string.
 */
public interface ChannelNavigationView {
    void onSuccess(ChannelNavigationModel channelNavigationModel);

    void onError(String message);
}
