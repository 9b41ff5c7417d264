/*
 * Stand-in for the Facebook SDK (com.facebook.android 12.1.0), because its initialisation always
 * contacts Facebook's servers (graph.facebook.com) and no setting turns that off.
 * A failed Facebook login.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public FacebookException(String message) {
        super(message);
    }
}
