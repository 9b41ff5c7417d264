package com.lornelix.ndroid.view;

import com.lornelix.ndroid.model.party.PartyModel;

/**
 * Receives the party list, either the parsed model or an error string.
 */
public interface PartyView {
    void onSuccess(PartyModel partyModel);

    void onError(String message);
}
