package com.lornelix.ndroid.model;

/**
 * Outcome of a local form check: whether it passed and, if not, the message to show.
 */
public class ResultValidation {
    private boolean status;
    private String message;

    public ResultValidation(boolean status, String message) {
        this.status = status;
        this.message = message;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
