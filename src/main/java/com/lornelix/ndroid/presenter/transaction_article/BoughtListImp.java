package com.lornelix.ndroid.presenter.transaction_article;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.transaction_article.BoughtListModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.BoughtListView;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter that loads the user's bought articles and reports the result to BoughtListView.
 */
public class BoughtListImp {

    private Context mContext;
    private BoughtListView mBoughtListView;

    public BoughtListImp(Context mContext, BoughtListView mBoughtListView) {
        this.mContext = mContext;
        this.mBoughtListView = mBoughtListView;
    }

    public void getBoughtList(Map<String, String> header) {
        Config.getApi(false).getBoughtList(header).enqueue(new Callback<BoughtListModel>() {
            @Override
            public void onResponse(Call<BoughtListModel> call, Response<BoughtListModel> response) {
                if (response.isSuccessful()) {
                    try {
                        // Only body code 2000 counts as success. ErrorHandle.getError turns other
                        // codes into a message.
                        if (response.body().getResponse().getCode() == 2000) {
                            mBoughtListView.onSuccess(response.body());
                        } else {
                            mBoughtListView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }
                    } catch (Exception e) {
                        mBoughtListView.onError(e.getMessage());
                    }
                } else {
                    try {
                        // The error body is read once. If it is JSON, it is parsed as
                        // BoughtListModel to get the server's code.
                        String errorResponse = response.errorBody().string();
                        if (ErrorHandle.isJSONValid(errorResponse)) {
                            Gson gson = new Gson();
                            BoughtListModel boughtListModel = gson.fromJson(errorResponse, BoughtListModel.class);
                            mBoughtListView.onError(ErrorHandle.getError(boughtListModel.getResponse().getCode()));
                        } else {
                            mBoughtListView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException | RuntimeException e) {
                        mBoughtListView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<BoughtListModel> call, Throwable t) {
                // Transport failures only show a toast, and the view gets no onError call.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }
}
