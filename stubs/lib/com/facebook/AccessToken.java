/*
 * Stand-in for the Facebook SDK (com.facebook.android 12.1.0), because its initialisation always
 * contacts Facebook's servers (graph.facebook.com) and no setting turns that off.
 * The access token a login hands back; the Graph calls send it.
 */
package com.facebook;

public final class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
