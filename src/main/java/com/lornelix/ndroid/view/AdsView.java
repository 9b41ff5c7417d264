package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.ads.AdsModel;

/**
 * Receives the ads configuration, either the parsed model or an error string.
 */
public interface AdsView {
    void onSuccess(AdsModel adsModel);

    void onError(String message);
}
