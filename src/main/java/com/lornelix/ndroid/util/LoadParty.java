/*
 * Result callbacks that deliver a PartyItem list or an error message.
 */
package com.lornelix.ndroid.util;

import com.lornelix.ndroid.model.party.PartyItem;

import java.util.List;

public interface LoadParty {
    void onSuccess(List<PartyItem> partyItems);
    void onError(String message);
}
