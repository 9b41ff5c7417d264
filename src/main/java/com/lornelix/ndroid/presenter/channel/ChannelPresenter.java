/*
 * Contract for requesting channel data; the request takes no parameters.
 */
package com.lornelix.ndroid.presenter.channel;

public interface ChannelPresenter {
    void getChannel();
}
