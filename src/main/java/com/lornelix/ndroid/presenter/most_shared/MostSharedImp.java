/*
 * Requests the most-shared article list, with no parameters or headers, and reports the result to
 * a MostSharedView. The callback splits first on HTTP status and then on the body's own response
 * code, and only code 2000 reaches onSuccess. Error bodies are parsed as the same MostSharedModel
 * so their code can be mapped through ErrorHandle. Unreadable error bodies fall back to generic
 * text, and network failures show a Toast.
 */
package com.lornelix.ndroid.presenter.most_shared;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.most_shared.MostSharedModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.MostSharedView;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MostSharedImp implements MostSharedPresenter {

    private static final String TAG = "MostSharedImp";
    private Context mContext;
    private MostSharedView mMostSharedView;

    public MostSharedImp(Context mContext, MostSharedView mMostSharedView) {
        this.mContext = mContext;
        this.mMostSharedView = mMostSharedView;
    }

    @Override
    public void getMostShared() {
        Call<MostSharedModel> call = Config.getApi(false).getMostShared();
        call.enqueue(new Callback<MostSharedModel>() {
            @Override
            public void onResponse(Call<MostSharedModel> call, Response<MostSharedModel> response) {
                if (response.isSuccessful()){
                    try {
                        // Any exception while reading the body is caught below, and its message
                        // becomes the onError text.
                        if (response.body().getResponse().getCode() == 2000) {
                            mMostSharedView.onSuccess(response.body());
                        } else {
                            mMostSharedView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }
                    } catch (Exception e){
                        mMostSharedView.onError(e.getMessage());
                    }

                } else {
                    try{
                        // The error body is read fully into a string before the JSON check, which
                        // lets the same text be validated and then parsed.
                        String errorResponse = response.errorBody().string().toString();
                        if (ErrorHandle.isJSONValid(errorResponse)){
                            Gson gson = new Gson();
                            MostSharedModel mlc = gson.fromJson(errorResponse, MostSharedModel.class);
                            mMostSharedView.onError(ErrorHandle.getError(mlc.getResponse().getCode()));
                        } else {
                            mMostSharedView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException | RuntimeException e){
                        mMostSharedView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<MostSharedModel> call, Throwable t) {
                // Transport failures skip the view and show ErrorExtractor's text as a long Toast.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }
}
