/*
 * Fetches user analytic data with Retrofit and passes the outcome to a UserAnalyticView.
 * getUserAnalytic sends the caller's headers, and the callback sorts the reply into three cases.
 * An HTTP 2xx reply whose body code is 2000 goes to onSuccess. Any other code, or an error reply,
 * goes to onError as a message. A failure with no HTTP reply at all only shows a Toast built by
 * ErrorExtractor.
 */
package com.lornelix.ndroid.presenter.user_analytic;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.user_analytic.UserAnalyticModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.UserAnalyticView;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserAnalyticImp implements UserAnalyticPresenter {

    private Context mContext;
    private UserAnalyticView mUserAnalyticView;

    public UserAnalyticImp(Context mContext, UserAnalyticView mUserAnalyticView) {
        this.mContext = mContext;
        this.mUserAnalyticView = mUserAnalyticView;
    }

    @Override
    public void getUserAnalytic(Map<String, String> requestHeader) {
        // The call is enqueued, so this method returns at once and the view hears back later
        // through the callback.
        Config.getApi(false)
                .getUserAnalytic(requestHeader)
                .enqueue(new Callback<UserAnalyticModel>() {
                    @Override
                    public void onResponse(Call<UserAnalyticModel> call, Response<UserAnalyticModel> response) {
                        if(response.isSuccessful()) {
                            try{
                                // A null body or null response section throws here; the catch
                                // below passes that exception's message to onError.
                                if (response.body().getResponse().getCode() == 2000) {
                                    mUserAnalyticView.onSuccess(response.body());
                                } else {
                                    mUserAnalyticView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                                }
                            } catch (Exception i) {
                                mUserAnalyticView.onError(i.getMessage());
                            }
                        } else {
                            try {
                                String jsonInString = response.errorBody().string().toString();
                                // Any non-2xx reply lands in this branch. If
                                // ErrorHandle.isJSONValid accepts the error body, it is parsed as
                                // the same model and its code is mapped as on the success path.
                                // Otherwise the generic request_failed text is sent.
                                if (ErrorHandle.isJSONValid(jsonInString)) {
                                    UserAnalyticModel sendUserRatingModel = new Gson().fromJson(jsonInString, UserAnalyticModel.class);
                                    mUserAnalyticView.onError(ErrorHandle.getError(sendUserRatingModel.getResponse().getCode()));
                                } else {
                                    mUserAnalyticView.onError(mContext.getResources().getString(R.string.request_failed));
                                }
                            } catch (IOException | RuntimeException e) {
                                mUserAnalyticView.onError(mContext.getResources().getString(R.string.request_failed));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UserAnalyticModel> call, Throwable t) {
                        // Only a Toast is shown here; the view gets neither onSuccess nor onError
                        // for a failure without an HTTP reply.
                        Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
