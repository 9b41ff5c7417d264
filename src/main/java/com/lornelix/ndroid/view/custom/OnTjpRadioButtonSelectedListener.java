/*
 * Callback the radio group calls with the clicked radio view and its index among radio children.
 */
package com.lornelix.ndroid.view.custom;

import android.view.View;

public interface OnTjpRadioButtonSelectedListener {

    void onSelected(View selectedRadioButton, int objectIndex);

}
