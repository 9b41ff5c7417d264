/*
 * Loads two most-viewed article lists, a general one and a weekender one, and sends both to the
 * same MostViewedView. The two methods forward the caller's header map to their own endpoint and
 * handle the reply the same way. A 2xx reply with body code 2000 goes to onSuccess. Other codes
 * and parsed error bodies become ErrorHandle text, and unreadable or unparsable replies become the
 * request_failed string. Since both report into one view, it cannot tell from the callback which
 * list a result holds.
 */
package com.lornelix.ndroid.presenter.most_viewed;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.most_viewed.MostViewedModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.MostViewedView;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.HeaderMap;

public class MostViewedImp implements MostViewedPresenter {

    private Context mContext;
    private MostViewedView mMostViewedView;

    public MostViewedImp(Context mContext, MostViewedView mMostViewedView) {
        this.mContext = mContext;
        this.mMostViewedView = mMostViewedView;
    }

    @Override
    public void getMostViewed(@HeaderMap Map<String, String> mHeader) {
        // The header map is passed through unchanged; this presenter adds no headers of its own.
        Call<MostViewedModel> call = Config.getApi(false).getMostViewed(mHeader);
        call.enqueue(new Callback<MostViewedModel>() {
            @Override
            public void onResponse(Call<MostViewedModel> call, Response<MostViewedModel> response) {
                if (response.isSuccessful()){
                    try{
                        // Code 2000 is the only value that reaches onSuccess; any other code is
                        // turned into text by ErrorHandle.getError.
                        if (response.body().getResponse().getCode() == 2000){
                            mMostViewedView.onSuccess(response.body());
                        } else {
                            mMostViewedView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }
                    } catch (Exception e){
                        mMostViewedView.onError(e.getMessage());
                    }

                } else {
                    try {
                        String errorResponse = response.errorBody().string().toString();
                        // Error replies that are valid JSON are read as a MostViewedModel so the
                        // server's code can be mapped. Non-JSON bodies get the generic string.
                        if (ErrorHandle.isJSONValid(errorResponse)) {
                            Gson gson = new Gson();
                            MostViewedModel mlc = gson.fromJson(errorResponse, MostViewedModel.class);
                            mMostViewedView.onError(ErrorHandle.getError(mlc.getResponse().getCode()));
                        } else {
                            mMostViewedView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException | RuntimeException e){
                        mMostViewedView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<MostViewedModel> call, Throwable t) {
                // Network failures are shown as a long Toast from ErrorExtractor, and
                // mMostViewedView is not called.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void getMostViewedWeekender(@HeaderMap Map<String, String> mHeader) {
        // This method differs from getMostViewed only in the endpoint it calls; the reply handling
        // below matches it step by step.
        Call<MostViewedModel> call = Config.getApi(false).getMostViewedWeekender(mHeader);
        call.enqueue(new Callback<MostViewedModel>() {
            @Override
            public void onResponse(Call<MostViewedModel> call, Response<MostViewedModel> response) {
                if (response.isSuccessful()){
                    try{
                        // As in getMostViewed, an HTTP 2xx reply still needs body code 2000 before
                        // the list is treated as a success.
                        if (response.body().getResponse().getCode() == 2000){
                            mMostViewedView.onSuccess(response.body());
                        } else {
                            mMostViewedView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }
                    } catch (Exception e){
                        mMostViewedView.onError(e.getMessage());
                    }
                } else {
                    try {
                        String errorResponse = response.errorBody().string().toString();
                        // Only a body that passes the JSON check is handed to Gson; otherwise the
                        // generic string is used.
                        if (ErrorHandle.isJSONValid(errorResponse)) {
                            Gson gson = new Gson();
                            MostViewedModel mlc = gson.fromJson(errorResponse, MostViewedModel.class);
                            mMostViewedView.onError(ErrorHandle.getError(mlc.getResponse().getCode()));
                        } else {
                            mMostViewedView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException | RuntimeException e) {
                        mMostViewedView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<MostViewedModel> call, Throwable t) {
                // The weekender request's transport failures also bypass the view and appear only
                // as a Toast.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }
}
