/*
 * Fetches party data through the Retrofit API from Config and reports the outcome to the PartyView
 * passed in. A successful HTTP response whose body code is 2000 goes to onSuccess. Other body
 * codes, HTTP error bodies and exceptions raised while reading the response all reach onError as
 * messages. A transport failure is shown only as a Toast.
 */
package com.lornelix.ndroid.presenter.party;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.article.ArticleModel;
import com.lornelix.ndroid.model.party.PartyModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.PartyView;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PartyImp implements PartyPresenter {
    
    private Context mContext;
    private PartyView mPartyView;
    
    public PartyImp(Context ctx, PartyView p) {
        mContext = ctx;
        this.mPartyView = p;
    }
    
    @Override
    public void getParty() {
        Config.getApi(false).getParty().enqueue(new Callback<PartyModel>() {
            @Override
            public void onResponse(Call<PartyModel> call, Response<PartyModel> response) {
                if (response.isSuccessful()) {
                    // Any exception thrown while reading the body, such as one from a null body or
                    // a null response object, is caught here.
                    try {
                        if (response.body().getResponse().getCode() == 2000) {
                            mPartyView.onSuccess(response.body());
                        } else {
                            mPartyView.onError(ErrorHandle.getError(response.body().getResponse()
                                    .getCode()));
                        }
                    } catch (Exception e) {
                        // getMessage can return null, so the view may receive a null error
                        // message.
                        mPartyView.onError(e.getMessage());
                    }
                } else {
                    // server respond with error, convert to json
                    try {
                        String error_payload = response.errorBody().string();
                        if (ErrorHandle.isJSONValid(error_payload)) {
                            Gson gson = new Gson();
                            // The error payload is parsed as ArticleModel rather than PartyModel;
                            // only its response code is read and mapped through
                            // ErrorHandle.getError.
                            ArticleModel articleModel =
                                    gson.fromJson(error_payload, ArticleModel.class);
                            mPartyView.onError(ErrorHandle.getError(articleModel.getResponse()
                                    .getCode()));
                        } else {
                            mPartyView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException | RuntimeException e) {
                        // RuntimeException is caught along with IOException, so a parse error or a
                        // missing response object also ends in the generic request_failed message.
                        mPartyView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }
            
            @Override
            public void onFailure(Call<PartyModel> call, Throwable t) {
                // Transport failures skip mPartyView and appear only as a Toast.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }
}
