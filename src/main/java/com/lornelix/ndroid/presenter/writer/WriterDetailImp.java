/*
 * Requests one writer's detail from the server and reports the result to a WriterDetailView. The
 * slug, count and offset are forwarded unchanged to getWriterDetail. The callback then picks
 * onSuccess for a 2xx reply with body code 2000. It picks onError with a message for any other
 * code, for an error body, or for an unreadable reply. A failure with no HTTP reply only shows a
 * Toast.
 */
package com.lornelix.ndroid.presenter.writer;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.writer.WriterDetailModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.WriterDetailView;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WriterDetailImp implements WriterDetailPresenter {

    private Context mContext;
    private WriterDetailView mWriterDetailView;

    public WriterDetailImp(Context mContext, WriterDetailView mWriterDetailView) {
        this.mContext = mContext;
        this.mWriterDetailView = mWriterDetailView;
    }

    @Override
    public void getWriterDetailWeekender(String slug, final int getCount, final int getOffset) {
        // The request is enqueued, so results reach the view asynchronously after this method has
        // returned.
        Config.getApi(false)
                .getWriterDetail(slug, getCount, getOffset)
                .enqueue(new Callback<WriterDetailModel>() {
                    @Override
                    public void onResponse(Call<WriterDetailModel> call, Response<WriterDetailModel> response) {
                        if (response.isSuccessful()) {
                            try{
                                // If the body or its response section is null, the thrown
                                // exception goes to the catch below, which sends its message to
                                // onError.
                                if (response.body().getResponse().getCode() == 2000) {
                                    mWriterDetailView.onSuccess(response.body());
                                } else {
                                    mWriterDetailView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                                }
                            } catch (Exception i) {
                                mWriterDetailView.onError(i.getMessage());
                            }
                        } else {
                            try {
                                String jsonInString = response.errorBody().string();
                                // Error replies are checked for JSON first. Valid JSON is parsed
                                // into the same model and its code mapped through
                                // ErrorHandle.getError, as for a 2xx reply with a non-2000 code.
                                // Any other text yields request_failed.
                                if (ErrorHandle.isJSONValid(jsonInString)) {
                                    WriterDetailModel sendUserRatingModel = new Gson().fromJson(jsonInString, WriterDetailModel.class);
                                    mWriterDetailView.onError(ErrorHandle.getError(sendUserRatingModel.getResponse().getCode()));
                                } else {
                                    mWriterDetailView.onError(mContext.getResources().getString(R.string.request_failed));
                                }
                            } catch (IOException | RuntimeException e) {
                                mWriterDetailView.onError(mContext.getResources().getString(R.string.request_failed));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WriterDetailModel> call, Throwable t) {
                        // Only a Toast appears; no view method is called for a transport failure.
                        Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
