/*
 * Loads the weekender writer list over Retrofit and sends the outcome to a WriterView. A 2xx reply
 * whose body code is 2000 goes to onSuccess. A different code, an error reply or an unreadable
 * body goes to onError as a message. A network failure with no reply only shows a Toast from
 * ErrorExtractor.
 */
package com.lornelix.ndroid.presenter.writer;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.writer.WriterModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.WriterView;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WriterImp implements WriterPresenter {

    private Context mContext;
    private WriterView mWriterView;

    public WriterImp(Context mContext, WriterView mWriterView) {
        this.mContext = mContext;
        this.mWriterView = mWriterView;
    }

    @Override
    public void getWriterWeekender() {
        // enqueue makes the call asynchronous; getWriterWeekender returns before any result is
        // delivered.
        Config.getApi(false)
                .getWeekenderWriter()
                .enqueue(new Callback<WriterModel>() {
                    @Override
                    public void onResponse(Call<WriterModel> call, Response<WriterModel> response) {
                        if (response.isSuccessful()) {
                            try{
                                // A null body or response section throws, and the catch below
                                // reports the exception message through onError.
                                if (response.body().getResponse().getCode() == 2000) {
                                    mWriterView.onSuccess(response.body());
                                } else {
                                    mWriterView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                                }
                            } catch (Exception i) {
                                mWriterView.onError(i.getMessage());
                            }
                        } else {
                            try {
                                String jsonInString = response.errorBody().string();
                                // For a non-2xx reply, a JSON error body is parsed into the same
                                // model so its code can be mapped like a non-2000 success code.
                                // Non-JSON text gives request_failed.
                                if (ErrorHandle.isJSONValid(jsonInString)) {
                                    WriterModel sendUserRatingModel = new Gson().fromJson(jsonInString, WriterModel.class);
                                    mWriterView.onError(ErrorHandle.getError(sendUserRatingModel.getResponse().getCode()));
                                } else {
                                    mWriterView.onError(mContext.getResources().getString(R.string.request_failed));
                                }
                            } catch (IOException | RuntimeException e) {
                                mWriterView.onError(mContext.getResources().getString(R.string.request_failed));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WriterModel> call, Throwable t) {
                        // The view receives no callback here; the user sees only the Toast.
                        Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

                    }
                });
    }
}
