/*
 * Stand-in for the Facebook SDK (com.facebook.android 12.1.0), because its initialisation always
 * contacts Facebook's servers (graph.facebook.com) and no setting turns that off.
 * Takes a login's result from the screen's onActivityResult to the callback LoginManager
 * registered on it. No Facebook app or login page exists here, so the result is whatever the
 * screen is handed under LOGIN_REQUEST_CODE: RESULT_OK with the extra "access_token" is a login,
 * RESULT_OK without it an error, any other result a cancel.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

public final class CallbackManager {

    /** The request code a Facebook login answers under. */
    public static final int LOGIN_REQUEST_CODE = 0xface;

    private FacebookCallback<LoginResult> callback;

    private CallbackManager() {
    }

    public static final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** Called by LoginManager.registerCallback. */
    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /** Returns whether the result was a Facebook login's. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE || callback == null) {
            return false;
        }
        String token = data == null ? null : data.getStringExtra("access_token");
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
        } else if (token == null) {
            callback.onError(new FacebookException("The login returned no access token."));
        } else {
            callback.onSuccess(new LoginResult(new AccessToken(token)));
        }
        return true;
    }
}
