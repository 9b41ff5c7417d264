/*
 * Fetches channel data with no parameters and hands the result to a ChannelView. A 2xx reply with
 * body code 2000 goes to onSuccess. Another body code, or an HTTP error with a JSON body, becomes
 * an onError message via ErrorHandle. A transport failure is shown only as a long toast.
 */
package com.lornelix.ndroid.presenter.channel;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.article.ArticleModel;
import com.lornelix.ndroid.model.channel.ChannelModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.ChannelView;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelImp implements ChannelPresenter {
    private Context mContext;
    private ChannelView channelView;

    public ChannelImp(Context mContext, ChannelView channelView) {
        this.mContext = mContext;
        this.channelView = channelView;
    }

    @Override
    public void getChannel() {
        // The call is asynchronous, so getChannel returns before either callback runs and the view
        // receives its result later.
        Config.getApi(false).getChannel().enqueue(new Callback<ChannelModel>() {
            @Override
            public void onResponse(Call<ChannelModel> call, Response<ChannelModel> response) {
                if (response.isSuccessful()) {
                    try {
                        // A null body or response object throws into the catch below and is
                        // reported with the exception's message.
                        if (response.body().getResponse().getCode() != 2000) {
                            channelView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        } else {
                            channelView.onSuccess(response.body());
                        }
                    } catch (Exception e) {
                        channelView.onError(e.getMessage());
                    }
                } else {
                    try {
                        String error = response.errorBody().string();
                        if (ErrorHandle.isJSONValid(error)) {
                            // The error JSON is parsed as ArticleModel only to extract its
                            // response code.
                            ArticleModel errorResponse = new Gson().fromJson(error, ArticleModel.class);
                            channelView.onError(ErrorHandle.getError(errorResponse.getResponse().getCode()));
                        } else {
                            channelView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException | RuntimeException e) {
                        channelView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ChannelModel> call, Throwable t) {
                // channelView is not called on a transport failure; only the toast is shown.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }
}
