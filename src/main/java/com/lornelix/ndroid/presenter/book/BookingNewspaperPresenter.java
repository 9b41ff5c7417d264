/*
 * Contract for submitting a booking with header and parameter string maps.
 */
package com.lornelix.ndroid.presenter.book;

import java.util.Map;

public interface BookingNewspaperPresenter {
    void createBooking(Map<String, String> header, Map<String, String> param);
}
