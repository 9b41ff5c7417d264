package com.lornelix.ndroid.util;

import android.content.Context;

import com.lornelix.ndroid.R;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

/**
 * Builds the toast text for a call that got no HTTP response (Retrofit's onFailure), in the same
 * way as DiscussionDummy: a time-out, no connection, or the throwable's own message.
 */
public class ErrorExtractor {

    /**
     * A null message falls back to request_failed, so the toast is never blank.
     */
    public static String getError(Context context, Throwable t) {
        if (t instanceof SocketTimeoutException) {
            return context.getResources().getString(R.string.rto);
        } else if (t instanceof ConnectException
                || t instanceof UnknownHostException
                || t instanceof TimeoutException
                || t instanceof SocketException) {
            return context.getResources().getString(R.string.no_internet);
        }
        return t.getMessage() != null ? t.getMessage() : context.getResources().getString(R.string.request_failed);
    }
}
