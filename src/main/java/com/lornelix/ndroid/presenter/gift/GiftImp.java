/*
 * Fetches the gift-article list for a status string asynchronously and delivers the result to a
 * GiftView. Success needs both an HTTP 2xx reply and a body code of 2000. Any other outcome
 * becomes an error string: ErrorHandle's text when a code can be read, otherwise the
 * request_failed resource. Network failures show as a Toast instead of going through the view.
 */
package com.lornelix.ndroid.presenter.gift;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.gift.GiftModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.GiftView;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GiftImp implements GiftPresenter{
    private Context mContext;
    private GiftView mGiftView;

    public GiftImp(Context mContext, GiftView mGiftView) {
        this.mContext = mContext;
        this.mGiftView = mGiftView;
    }


    @Override
    public void getListGiftArticle(String status, Map<String,String> header) {
        Call<GiftModel> call = Config.getApi(false).getListGiftArticle(status, header);
        call.enqueue(new Callback<GiftModel>() {
            @Override
            public void onResponse(Call<GiftModel> call, Response<GiftModel> response) {
                if (response.isSuccessful()) {
                    try{
                        // Any exception raised while reading the body, such as a missing body or
                        // response field, is caught below. That exception's own message is then
                        // passed to onError.
                        if (response.body().getResponse().getCode() == 2000){
                            mGiftView.onSuccess(response.body());
                        } else {
                            mGiftView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }
                    } catch (Exception e) {
                        mGiftView.onError(e.getMessage());
                    }
                } else {
                    try {
                        // The error body is read as text once and then checked. If it is valid
                        // JSON, it is parsed as the same GiftModel envelope, so its code maps the
                        // same way as in a 2xx reply.
                        String errorResponse = response.errorBody().string();
                        if (ErrorHandle.isJSONValid(errorResponse)) {
                            Gson gson = new Gson();
                            GiftModel mlc = gson.fromJson(errorResponse, GiftModel.class);
                            mGiftView.onError(ErrorHandle.getError(mlc.getResponse().getCode()));
                        } else {
                            mGiftView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException | RuntimeException e) {
                        mGiftView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<GiftModel> call, Throwable t) {
                // Network or transport failures go to a long Toast built by ErrorExtractor; the
                // GiftView gets no callback.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }
}
