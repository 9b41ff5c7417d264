/*
 * Contract for requesting channel navigation data with no parameters.
 */
package com.lornelix.ndroid.presenter.channel_navigation;

public interface ChannelNavigationPresenter {
    void getChannelNavigation();
}
