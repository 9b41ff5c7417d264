/*
 * Fetches the discussion data through the Retrofit API from Config.getApi(true) and reports the
 * outcome to a DiscussionDummyInterface listener. getDiscussion shows a CustomProgressDialog, then
 * enqueues the call asynchronously. A 2xx reply hands the parsed body to onSuccess. A non-2xx
 * reply hands the HTTP status message to onError. A transport failure goes through setError, which
 * turns the exception type into a message string. In both callbacks the dialog is removed only
 * after the listener has been notified.
 */
package com.lornelix.ndroid.model.discussion;

import android.content.Context;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.util.CustomProgressDialog;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscussionDummy {
    private Context mContext;
    private DiscussionDummyInterface mDiscussionDummyInterface;

    public DiscussionDummy(Context mContext, DiscussionDummyInterface mDiscussionDummyInterface) {
        this.mContext = mContext;
        this.mDiscussionDummyInterface = mDiscussionDummyInterface;
    }

    /**
     * The dialog is added before the call is enqueued, so it is already showing when either
     * callback runs and removes it.
     */
    public void getDiscussion() {
        CustomProgressDialog.addDialog(mContext);
        Call<DiscussionModel> call = Config.getApi(true).getDiscussion();
        call.enqueue(new Callback<DiscussionModel>() {
            @Override
            public void onResponse(Call<DiscussionModel> call, Response<DiscussionModel> response) {
                // Retrofit leaves body() null for a non-2xx reply, so such a reply goes to onError
                // instead. The listener runs before the dialog is removed.
                if (response.isSuccessful()) {
                    mDiscussionDummyInterface.onSuccess(response.body());
                } else {
                    mDiscussionDummyInterface.onError(response.message());
                }
                CustomProgressDialog.removeDialog();
            }

            @Override
            public void onFailure(Call<DiscussionModel> call, Throwable t) {
                setError(t);
                CustomProgressDialog.removeDialog();
            }
        });
    }

    /**
     * Maps a failure to one message for onError, checking the most specific case first. A
     * SocketTimeoutException gets the rto string. Connect, unknown-host, timeout and other socket
     * errors share the no_internet string.
     */
    private void setError(Throwable t) {
        String errorMessage;
        if (t instanceof SocketTimeoutException) {
            errorMessage = mContext.getResources().getString(R.string.rto);
        } else if (t instanceof ConnectException
                || t instanceof UnknownHostException
                || t instanceof TimeoutException
                || t instanceof SocketException) {
            errorMessage = mContext.getResources().getString(R.string.no_internet);
        } else {
            // A Throwable with no message yields an empty string, so onError never receives null
            // from this path.
            errorMessage = t.getMessage() != null ? t.getMessage() : "";
        }
        mDiscussionDummyInterface.onError(errorMessage);
    }
}
