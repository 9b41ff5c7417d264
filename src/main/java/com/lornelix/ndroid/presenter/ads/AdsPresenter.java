/*
 * Contract for asking a presenter to load the ads configuration.
 */
package com.lornelix.ndroid.presenter.ads;

public interface AdsPresenter {

    void getAdsConfiguration();
}
