/*
 * Fetches the quick-count configuration through the Retrofit API from Config and passes the result
 * to a QuickCountView. A successful HTTP reply counts as success only when its body carries
 * response code 2000. Any other code, and a non-2xx reply whose error body is JSON, becomes a
 * message through ErrorHandle.getError. Other failed replies get the request_failed string, and
 * transport failures appear only as a long toast.
 */
package com.lornelix.ndroid.presenter.quick_count;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.ads.AdsModel;
import com.lornelix.ndroid.model.quick_count.QuickCountModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.QuickCountView;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuickCountImp implements QuickCountPresenter {
    private Context mContext;
    private QuickCountView quickCountView;

    public QuickCountImp(Context context, QuickCountView quickCountView) {
        mContext = context;
        this.quickCountView = quickCountView;
    }

    @Override
    public void getQuickCountConfiguration() {
        Config.getApi(false).getQuickCount2024().enqueue(new Callback<QuickCountModel>() {
            @Override
            public void onResponse(Call<QuickCountModel> call, Response<QuickCountModel> response) {
                if (response.isSuccessful()) {
                    try{
                        // Reading the body sits inside the try, so an exception here, such as from
                        // a missing body or response section, is caught below and its message is
                        // sent to onError.
                        if (response.body().getResponse().getCode() == 2000) {
                            quickCountView.onSuccess(response.body());
                        } else {
                            quickCountView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }
                    } catch (Exception e) {
                        quickCountView.onError(e.getMessage());
                    }
                }
                else{
                    try {
                        String error = response.errorBody().string();
                        if(ErrorHandle.isJSONValid(error)){
                            // The error body is parsed as AdsModel only to reach
                            // getResponse().getCode(). A Gson failure or a missing response field
                            // throws a RuntimeException, which the catch maps to request_failed.
                            AdsModel ads = new Gson().fromJson(error,AdsModel.class);
                            quickCountView.onError(ErrorHandle.getError(ads.getResponse().getCode()));
                        }
                        else{
                            quickCountView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException | RuntimeException e) {
                        quickCountView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<QuickCountModel> call, Throwable t) {
                // The view gets neither onSuccess nor onError on a network failure, so any loading
                // state it shows is not cleared from here.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }
}
