package com.lornelix.ndroid.util;

/**
 * A length of time as a count and a unit name (a ConvertingType name such as "MONTH"), as
 * Shortcut.getDurationBetweenDate returns it.
 */
public class Duration {

    private long value;
    private String type;

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
