/*
 * Contract for loading contact entries; results go to the view through callbacks.
 */
package com.lornelix.ndroid.presenter.contact;

public interface ContactPresenter {
    void getData();
}
