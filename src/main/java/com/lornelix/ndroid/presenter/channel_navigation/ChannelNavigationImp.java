/*
 * Loads channel navigation data and delivers it to a ChannelNavigationView, splitting the reply
 * three ways. A 2xx reply with body code 2000 goes to onSuccess. Another body code, or an HTTP
 * error with a JSON body, goes to onError with ErrorHandle's message for that code. Non-JSON or
 * unreadable error bodies get the generic request_failed text, and a transport failure only shows
 * a long toast.
 */
package com.lornelix.ndroid.presenter.channel_navigation;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.channel_navigation.ChannelNavigationModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.ChannelNavigationView;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelNavigationImp implements ChannelNavigationPresenter {
    private Context mContext;
    private ChannelNavigationView channelNavigationView;

    public ChannelNavigationImp(Context mContext, ChannelNavigationView channelNavigationView) {
        this.mContext = mContext;
        this.channelNavigationView = channelNavigationView;
    }

    @Override
    public void getChannelNavigation() {
        // No parameters are sent. Enqueue returns at once, and the callbacks below run when the
        // reply arrives.
        Config.getApi(false).getChannelNavigation().enqueue(new Callback<ChannelNavigationModel>() {
            @Override
            public void onResponse(Call<ChannelNavigationModel> call, Response<ChannelNavigationModel> response) {
                if (response.isSuccessful()) {
                    try {
                        // Only code 2000 counts as success, even on an HTTP 2xx. A null body
                        // throws into the catch and is reported with the exception's message.
                        if (response.body().getResponse().getCode() != 2000) {
                            channelNavigationView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        } else {
                            channelNavigationView.onSuccess(response.body());
                        }
                    } catch (Exception e) {
                        channelNavigationView.onError(e.getMessage());
                    }
                } else {
                    try {
                        String error = response.errorBody().string();
                        if (ErrorHandle.isJSONValid(error)) {
                            // Here the error body is parsed as the same model type as a success
                            // reply, to read its response code.
                            ChannelNavigationModel errorResponse = new Gson().fromJson(error, ChannelNavigationModel.class);
                            channelNavigationView.onError(ErrorHandle.getError(errorResponse.getResponse().getCode()));
                        } else {
                            channelNavigationView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException | RuntimeException e) {
                        channelNavigationView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ChannelNavigationModel> call, Throwable t) {
                // The view gets no callback for transport failures; ErrorExtractor builds the
                // toast text from the throwable.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }
}
