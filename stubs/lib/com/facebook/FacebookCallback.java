/*
 * Stand-in for the Facebook SDK (com.facebook.android 12.1.0), because its initialisation always
 * contacts Facebook's servers (graph.facebook.com) and no setting turns that off.
 * Told how a Facebook login ended.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
