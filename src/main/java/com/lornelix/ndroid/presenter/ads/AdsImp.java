/*
 * Fetches the ads configuration asynchronously through the shared API client and reports the
 * outcome to an AdsView. A reply whose envelope code is 2000 goes to onSuccess with the whole
 * model. Other codes, unreadable error bodies and thrown exceptions become onError messages. A
 * transport failure only shows a long toast and leaves the view uncalled.
 */
package com.lornelix.ndroid.presenter.ads;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.ads.AdsModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.AdsView;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdsImp implements AdsPresenter {

    private Context mContext;
    private AdsView adsView;

    public AdsImp(Context context, AdsView view) {
        mContext = context;
        adsView = view;
    }

    @Override
    public void getAdsConfiguration() {
        // The call is enqueued, so the method returns at once and one of the two callbacks below
        // runs later; getApi is passed false here, as in the other presenters.
        Config.getApi(false).getAdsConfiguration().enqueue(new Callback<AdsModel>() {
            @Override
            public void onResponse(Call<AdsModel> call, Response<AdsModel> response) {
                if (response.isSuccessful()) {
                    try {
                        // A missing body or envelope throws inside the try, and the catch reports
                        // that exception's message instead; any code other than 2000 is turned
                        // into text by ErrorHandle.getError.
                        if (response.body().getResponse().getCode() == 2000) {
                            adsView.onSuccess(response.body());
                        } else {
                            adsView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }
                    } catch (Exception e) {
                        adsView.onError(e.getMessage());
                    }
                } else {
                    // For non-2xx replies, the error body is decoded as an AdsModel only when it
                    // is valid JSON. Otherwise, or if reading or decoding it fails, the view gets the
                    // request_failed text.
                    try {
                        String rawResponse = response.errorBody().string();
                        if (ErrorHandle.isJSONValid(rawResponse)) {
                            AdsModel model = new Gson().fromJson(rawResponse, AdsModel.class);
                            adsView.onError(ErrorHandle.getError(model.getResponse().getCode()));
                        } else {
                            adsView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException | RuntimeException e) {
                        adsView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<AdsModel> call, Throwable t) {
                // Network or conversion failures are only toasted with the text ErrorExtractor
                // builds, so the view gets neither onSuccess nor onError on this path.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }

}
