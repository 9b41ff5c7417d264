/*
 * Single callback reporting a selection flag and a section number, which may be null.
 */
package com.lornelix.ndroid.util;

public interface ChooseCallback {
    void isSelected(boolean selectItem, Integer section);
}
