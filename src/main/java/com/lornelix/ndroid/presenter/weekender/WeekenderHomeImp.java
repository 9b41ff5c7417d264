/*
 * Loads the weekender home data over Retrofit and reports the result to a WeekenderHomeView. The
 * request takes no arguments. In the callback, a 2xx reply whose body code is 2000 reaches
 * onSuccess, while other codes and error replies reach onError as text. A network failure ends in
 * a Toast from ErrorExtractor.
 */
package com.lornelix.ndroid.presenter.weekender;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.weekender.WeekenderHomeModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.WeekenderHomeView;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeekenderHomeImp implements WeekenderHomePresenter {

    private Context mContext;
    private WeekenderHomeView mWeekenderHomeView;

    public WeekenderHomeImp(Context mContext, WeekenderHomeView mWeekenderHomeView) {
        this.mContext = mContext;
        this.mWeekenderHomeView = mWeekenderHomeView;
    }

    @Override
    public void getWeekenderHome() {
        // enqueue runs the request asynchronously, so getWeekenderHome returns before any view
        // method is called.
        Config.getApi(false)
                .getWeekenderHome()
                .enqueue(new Callback<WeekenderHomeModel>() {
                    @Override
                    public void onResponse(Call<WeekenderHomeModel> call, Response<WeekenderHomeModel> response) {
                        if (response.isSuccessful()) {
                            try{
                                // A missing body or response section throws a
                                // NullPointerException; the catch below forwards its message.
                                if (response.body().getResponse().getCode() == 2000) {
                                    mWeekenderHomeView.onSuccess(response.body());
                                } else {
                                    mWeekenderHomeView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                                }
                            } catch (Exception i) {
                                mWeekenderHomeView.onError(i.getMessage());
                            }
                        } else {
                            try {
                                String jsonInString = response.errorBody().string();
                                // A non-2xx reply may still hold the JSON envelope with its own
                                // code. If the text is valid JSON, that code gets the same mapping
                                // as above; otherwise request_failed is shown.
                                if (ErrorHandle.isJSONValid(jsonInString)) {
                                    WeekenderHomeModel sendUserRatingModel = new Gson().fromJson(jsonInString, WeekenderHomeModel.class);
                                    mWeekenderHomeView.onError(ErrorHandle.getError(sendUserRatingModel.getResponse().getCode()));
                                } else {
                                    mWeekenderHomeView.onError(mContext.getResources().getString(R.string.request_failed));
                                }
                            } catch (IOException | RuntimeException e) {
                                mWeekenderHomeView.onError(mContext.getResources().getString(R.string.request_failed));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WeekenderHomeModel> call, Throwable t) {
                        // The view gets no onError call on this path, only the Toast.
                        Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
