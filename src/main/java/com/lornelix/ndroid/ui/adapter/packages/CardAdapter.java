/*
 * Gives callers card views by position, their count and a base elevation.
 */
package com.lornelix.ndroid.ui.adapter.packages;

import androidx.cardview.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
