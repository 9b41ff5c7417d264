/*
 * Single-method callback that is handed a failure message as a string.
 */
package com.lornelix.ndroid.util;

public interface UserLoginFailedListener {
    void onFailed(String message);
}
