package com.lornelix.ndroid.model.party;

/**
 * One entry of the party list reply.
 */
public class PartyItem {

}
