package com.lornelix.ndroid.util;

/**
 * Callback that receives a String tag when a country is checked.
 */
public interface ReSelectCountryCallback {
    void onCountryChecked(String tag);

}
