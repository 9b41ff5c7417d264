/*
 * Runs four transaction calls against the shared API: two variants that create a transaction ID, a
 * Google subscription verification and an article purchase verification. Each call is enqueued
 * asynchronously, and every reply goes through the same handling into one TransactionView. HTTP
 * success with response code 2000 calls onSuccess, while other codes and JSON error bodies go
 * through ErrorHandle.getError. Unreadable error bodies give request_failed, and network failures
 * only show a Toast. The two ID methods build their own header map, while both verify methods take
 * headers from the caller.
 */
package com.lornelix.ndroid.presenter.doku.transaction;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.doku.transaction.TransactionModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.TransactionView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The only state is the context and the view, so overlapping calls can run, and each reply reaches
 * the same view in whatever order the calls complete.
 */
public class TransactionImp implements TransactionPresenter {

    /**
     * Used for resource strings and for the Toasts in every callback.
     */
    private Context mContext;
    private TransactionView mTransactionView;

    public TransactionImp(Context mContext,TransactionView mTransactionView){
        this.mContext=mContext;
        this.mTransactionView=mTransactionView;
    }

    @Override
    public void getTransId(String user_id, String package_id, String payment_currency, String address, String postal_code, String mobile_phone, String payment_channel, String payment_amount, String voucher_code) {
        // A fresh header map per call holds only the x-tjpappid header. The nine fields after it
        // are passed by position, so their order must match the API method's parameters.
        Map<String, String> map= new HashMap<>();
        map.put("x-tjpappid", "YOUR_APP_ID");
        Config.getApi(false).getTransId(map,user_id,
                package_id,
                payment_currency,
                address,
                postal_code,
                mobile_phone,
                payment_channel,
                payment_amount,
                voucher_code
                ).enqueue(new Callback<TransactionModel>() {
            @Override
            public void onResponse(Call<TransactionModel> call, Response<TransactionModel> response) {
                // The parsed body's response code chooses the path. Code 2000 passes the whole
                // TransactionModel to onSuccess, and any other value goes to ErrorHandle.getError
                // for a message.
                if(response.isSuccessful())
                {
                    if (response.body().getResponse().getCode()==2000){
                        mTransactionView.onSuccess(response.body());
                    } else{
                        mTransactionView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }

                } else{
                    try {
                        // For HTTP errors the error body is read once as text. Only if it is valid
                        // JSON is it parsed as a TransactionModel, so that its response code can
                        // be reused. Otherwise, or when reading throws IOException, the generic
                        // request_failed string is shown.
                        String error=response.errorBody().string().toString();
                        if (ErrorHandle.isJSONValid(error))
                        {
                            Gson gson=new Gson();
                            TransactionModel Model=gson.fromJson(error, TransactionModel.class);
                            mTransactionView.onError(ErrorHandle.getError(Model.getResponse().getCode()));
                        } else{
                            mTransactionView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException e) {
                        mTransactionView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<TransactionModel> call, Throwable t) {
                // Network-level failures are shown as a Toast built by ErrorExtractor and never
                // reach the view.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext,t),Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the same request as getTransId plus ref_source_internal, ref_code_internal and
     * ga_app_instance_id, appended after voucher_code. Its callback repeats the one in getTransId
     * line for line.
     */
    @Override
    public void getTransIdNew(String user_id,
                              String package_id,
                              String payment_currency,
                              String address,
                              String postal_code,
                              String mobile_phone,
                              String payment_channel,
                              String payment_amount,
                              String voucher_code,
                              String ref_source_internal,
                              String ref_code_internal,
                              String ga_app_instance_id
    ) {
        Map<String, String> map= new HashMap<>();
        // Headers are built here the same way, with only x-tjpappid; no headers come from the
        // caller.
        map.put("x-tjpappid", "YOUR_APP_ID");
        Config.getApi(false).getTransIdNew(map,user_id,
                package_id,
                payment_currency,
                address,
                postal_code,
                mobile_phone,
                payment_channel,
                payment_amount,
                voucher_code,
                ref_source_internal,
                ref_code_internal,
                ga_app_instance_id
        ).enqueue(new Callback<TransactionModel>() {
            @Override
            public void onResponse(Call<TransactionModel> call, Response<TransactionModel> response) {
                if(response.isSuccessful())
                {
                    if (response.body().getResponse().getCode()==2000){
                        mTransactionView.onSuccess(response.body());
                    } else{
                        mTransactionView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }

                } else{
                    try {
                        String error=response.errorBody().string().toString();
                        if (ErrorHandle.isJSONValid(error))
                        {
                            Gson gson=new Gson();
                            TransactionModel Model=gson.fromJson(error, TransactionModel.class);
                            mTransactionView.onError(ErrorHandle.getError(Model.getResponse().getCode()));
                        } else{
                            mTransactionView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException e) {
                        mTransactionView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<TransactionModel> call, Throwable t) {
                Toast.makeText(mContext, ErrorExtractor.getError(mContext,t),Toast.LENGTH_LONG).show();
            }
        });
    }

//purchase
    @Override
    public  void verifySubscribeWithGoogle(Map<String,String> headers,String tjp_transaction_id, String google_package_name , String google_transaction_id, String google_product_id, String google_purchase_token ) {
        // Unlike the ID methods, this one forwards the caller's headers untouched, so any header
        // it needs must already be in the map. The tjp transaction ID is sent alongside the Google
        // package name, transaction ID, product ID and purchase token.
        Config.getApi(false).verifySubscribeWithGoogle(headers,tjp_transaction_id, google_package_name, google_transaction_id, google_product_id, google_purchase_token).enqueue(new Callback<TransactionModel>() {
            @Override
            public void onResponse(Call<TransactionModel> call, Response<TransactionModel> response) {
                if(response.isSuccessful())
                {
                    // A verified purchase is reported only when the server answers 2000. A
                    // successful HTTP status with any other code is still an error for the view.
                    if (response.body().getResponse().getCode()==2000){
                        mTransactionView.onSuccess(response.body());
                    } else{
                        mTransactionView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }

                } else{
                    try {
                        String error=response.errorBody().string().toString();
                        if (ErrorHandle.isJSONValid(error))
                        {
                            Gson gson=new Gson();
                            TransactionModel Model=gson.fromJson(error, TransactionModel.class);
                            mTransactionView.onError(ErrorHandle.getError(Model.getResponse().getCode()));
                        } else{
                            mTransactionView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException e) {
                        mTransactionView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<TransactionModel> call, Throwable t) {
                Toast.makeText(mContext, ErrorExtractor.getError(mContext,t),Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void verifyBuyArticle(Map<String,String> headers,String article_cdb_id, String path, String status, String payment_gateway, String google_transaction_id, String currency) {
        // Article purchase verification forwards the caller's headers with the article ID, path,
        // status, gateway, Google transaction ID and currency. It reports through the same
        // TransactionView as the other three calls, so a callback alone does not show which
        // request it belongs to.
        Config.getApi(false).verifyBuyArticle(headers,article_cdb_id, path, status, payment_gateway, google_transaction_id, currency).enqueue(new Callback<TransactionModel>() {
            @Override
            public void onResponse(Call<TransactionModel> call, Response<TransactionModel> response) {
                if(response.isSuccessful())
                {
                    if (response.body().getResponse().getCode()==2000){
                        mTransactionView.onSuccess(response.body());
                    } else{
                        mTransactionView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }

                } else{
                    try {
                        String error=response.errorBody().string().toString();
                        if (ErrorHandle.isJSONValid(error))
                        {
                            Gson gson=new Gson();
                            // Error bodies share the TransactionModel shape here as well.
                            TransactionModel Model=gson.fromJson(error, TransactionModel.class);
                            mTransactionView.onError(ErrorHandle.getError(Model.getResponse().getCode()));
                        } else{
                            mTransactionView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException e) {
                        mTransactionView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<TransactionModel> call, Throwable t) {
                // As in the other methods, the Toast takes the place of any view callback.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext,t),Toast.LENGTH_LONG).show();
            }
        });
    }

}
