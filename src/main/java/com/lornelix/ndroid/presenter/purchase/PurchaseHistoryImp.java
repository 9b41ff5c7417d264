/*
 * Fetches purchase history through the Retrofit API from Config, sending the caller's header map,
 * and reports the result to the PurchaseHistoryView passed in. A successful HTTP response whose
 * body code is 2000 goes to onSuccess. Any other body code, an exception while reading the body,
 * or a parsed HTTP error body reaches onError as a message. A transport failure is shown only as a
 * Toast.
 */
package com.lornelix.ndroid.presenter.purchase;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.article.ArticleModel;
import com.lornelix.ndroid.model.purchase.PurchaseHistoryModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.PurchaseHistoryView;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchaseHistoryImp implements PurchaseHistoryPresenter {
    
    private Context mContext;
    private PurchaseHistoryView mPurchaseHistoryView;
    
    public PurchaseHistoryImp(Context ctx, PurchaseHistoryView p) {
        mContext = ctx;
        this.mPurchaseHistoryView = p;
    }
    
    @Override
    public void getHistory(Map<String, String> header) {
        Config.getApi(false).getPurchaseHistory(header).enqueue(new Callback<PurchaseHistoryModel>() {
            @Override
            public void onResponse(Call<PurchaseHistoryModel> call, Response<PurchaseHistoryModel> response) {
                if (response.isSuccessful()) {
                    // Any exception thrown here, such as one from a null body, is passed to
                    // onError as its message, which can be null.
                    try {
                        if (response.body().getResponse().getCode() == 2000) {
                            mPurchaseHistoryView.onSuccess(response.body());
                        } else {
                            mPurchaseHistoryView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }
                    } catch (Exception e) {
                        mPurchaseHistoryView.onError(e.getMessage());
                    }
                } else {
                    // server respond with error, convert to json
                    try {
                        // The error body can be consumed only once, so it is read into a string
                        // first.
                        String error_payload = response.errorBody().string();
                        if (ErrorHandle.isJSONValid(error_payload)) {
                            Gson gson = new Gson();
                            // The error payload is parsed as ArticleModel; only its response code
                            // is used, turned into text by ErrorHandle.getError.
                            ArticleModel articleModel = gson.fromJson(error_payload, ArticleModel.class);
                            mPurchaseHistoryView.onError(ErrorHandle.getError(articleModel.getResponse().getCode()));
                        } else {
                            mPurchaseHistoryView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException e) {
                        // Unlike the success branch, this branch catches only IOException, so a
                        // runtime exception from parsing or from a missing response object
                        // propagates out of onResponse and the view is never called.
                        mPurchaseHistoryView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }
            
            @Override
            public void onFailure(Call<PurchaseHistoryModel> call, Throwable t) {
                // The Toast replaces any view callback, so mPurchaseHistoryView never hears about
                // transport failures.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }
}
