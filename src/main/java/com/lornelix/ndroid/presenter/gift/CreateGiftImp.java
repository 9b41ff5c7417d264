/*
 * Sends a gift-article creation request asynchronously through the API service from Config and
 * reports the outcome to a CreateGiftView. A reply counts as success only when it is HTTP 2xx and
 * its body carries response code 2000. Other codes, parsed error bodies and unreadable errors
 * reach onError as text. Network failures show a Toast and do not reach the view.
 */
package com.lornelix.ndroid.presenter.gift;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.gift.CreateGiftModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.CreateGiftView;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateGiftImp implements CreateGiftPresenter {

    private Context mContext;
    private CreateGiftView mCreateGiftView;

    public CreateGiftImp(Context mContext, CreateGiftView mCreateGiftView) {
        this.mContext = mContext;
        this.mCreateGiftView = mCreateGiftView;
    }

    @Override
    public void createGiftArticle(String url, Map<String, String> header) {
        // The url and header map are forwarded to the endpoint exactly as the caller gives them.
        Call<CreateGiftModel> call = Config.getApi(false).createGiftArticle(url,header);
        call.enqueue(new Callback<CreateGiftModel>() {
            @Override
            public void onResponse(Call<CreateGiftModel> call, Response<CreateGiftModel> response) {
                if (response.isSuccessful()) {
                    // An HTTP success can still carry an application-level failure, so the
                    // embedded code decides between onSuccess and onError.
                    if (response.body().getResponse().getCode() == 2000){
                        mCreateGiftView.onSuccess(response.body());
                    } else {
                        mCreateGiftView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }
                } else {
                    try {
                        String errorResponse = response.errorBody().string().toString();
                        // A non-2xx reply may carry the same JSON envelope. If it does, its code
                        // is mapped through ErrorHandle; if not, the generic request_failed string
                        // is used.
                        if (ErrorHandle.isJSONValid(errorResponse)) {
                            Gson gson = new Gson();
                            CreateGiftModel mlc = gson.fromJson(errorResponse, CreateGiftModel.class);
                            mCreateGiftView.onError(ErrorHandle.getError(mlc.getResponse().getCode()));
                        } else {
                            mCreateGiftView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException | RuntimeException e) {
                        mCreateGiftView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<CreateGiftModel> call, Throwable t) {
                // The text comes from ErrorExtractor and is shown for the long duration; onError
                // is not called on this path.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }
}
