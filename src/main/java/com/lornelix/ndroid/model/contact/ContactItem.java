/*
 * Holds a label string and a value string, set by the constructor and replaceable through setters.
 * Neither value is checked, so either may be null.
 */
package com.lornelix.ndroid.model.contact;

public class ContactItem {
    private String cLabel;
    private String cValue;
    public ContactItem(String cLabel, String cValue) {
        this.cLabel = cLabel;
        this.cValue = cValue;
    }

    public String getcLabel() {
        return cLabel;
    }

    public void setcLabel(String cLabel) {
        this.cLabel = cLabel;
    }

    public String getcValue() {
        return cValue;
    }

    public void setcValue(String cValue) {
        this.cValue = cValue;
    }
}
