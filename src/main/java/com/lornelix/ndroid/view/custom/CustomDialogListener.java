/*
 * Contract with two no-argument callbacks, one for a positive outcome and one for a negative.
 */
package com.lornelix.ndroid.view.custom;

public interface CustomDialogListener {

    void onPositive();

    void onNegative();
}
