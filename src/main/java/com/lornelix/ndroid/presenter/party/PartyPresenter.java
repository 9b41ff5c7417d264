/*
 * Declares one no-argument request; PartyImp implements it as an asynchronous network call.
 */
package com.lornelix.ndroid.presenter.party;

public interface PartyPresenter {
    void getParty();
}
