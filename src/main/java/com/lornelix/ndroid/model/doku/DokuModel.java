package com.lornelix.ndroid.model.doku;

/**
 * One entry of a DokuModelList. No member of it is used.
 */
public class DokuModel {

}
