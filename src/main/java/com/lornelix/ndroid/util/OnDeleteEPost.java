/*
 * Callback that passes an int position to a delete handler.
 */
package com.lornelix.ndroid.util;

public interface OnDeleteEPost {
     void onDelete(int pos);
}
