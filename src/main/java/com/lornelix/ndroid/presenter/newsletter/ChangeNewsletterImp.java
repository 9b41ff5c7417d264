/*
 * Sends a newsletter change for one email address and reports the outcome to a
 * ChangeNewsletterView. changeNewsletter enqueues a Retrofit call. A 2xx reply with body code 2000
 * goes to onSuccess, while other body codes and JSON error bodies go to onError through
 * ErrorHandle.getError. Unreadable error bodies become request_failed, and transport failures only
 * show a Toast.
 */
package com.lornelix.ndroid.presenter.newsletter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.newsletter.ChangeNewsletterModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.ChangeNewsletterView;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeNewsletterImp implements ChangeNewsletterPresenter {

    private ChangeNewsletterView mChangeNewsletterView;
    private Context mContext;

    public ChangeNewsletterImp(Context mContext, ChangeNewsletterView changeNewsletterView) {
        this.mContext = mContext;
        mChangeNewsletterView = changeNewsletterView;
    }

    @Override
    public void changeNewsletter(String email, Map<String, String> postdata) {

        // The email and the posted field map are forwarded unchanged, and the callback runs
        // asynchronously after enqueue returns.
        Config.getApi(false).changeNewsletter(email, postdata).enqueue(new Callback<ChangeNewsletterModel>() {
            @Override
            public void onResponse(Call<ChangeNewsletterModel> call, Response<ChangeNewsletterModel> response) {

                if (response.isSuccessful()) {
                    // HTTP 2xx is not enough; the body's code must equal 2000 to count as success.
                    if(response.body().getResponse().getCode() == 2000) {
                        mChangeNewsletterView.onSuccess(response.body());
                    } else {
                        mChangeNewsletterView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }
                } else {

                    try {
                        String strjson = response.errorBody().string().toString();

                        // Non-JSON error text skips Gson and yields the request_failed string.
                        if(ErrorHandle.isJSONValid(strjson)) {
                            Gson gson = new Gson();
                            // The error body is decoded as a ChangeNewsletterModel so its response
                            // code can be mapped to a message.
                            ChangeNewsletterModel mm = gson.fromJson(strjson, ChangeNewsletterModel.class);
                            mChangeNewsletterView.onError(ErrorHandle.getError(mm.getResponse().getCode()));

                        } else {
                            mChangeNewsletterView.onError(mContext.getResources().getString(R.string.request_failed));
                        }

                    } catch (IOException | RuntimeException e) {
                        // IOException from reading the body and runtime errors from decoding or
                        // missing fields both end in the generic message.
                        mChangeNewsletterView.onError(mContext.getResources().getString(R.string.request_failed));
                    }

                }
            }

            @Override
            public void onFailure(Call<ChangeNewsletterModel> call, Throwable t) {

                // With no HTTP reply, the view is not told; the user sees only a long Toast.
                Toast toast = Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }
}
