/*
 * Loads the list of purchased articles with caller-supplied headers and reports the asynchronous
 * result to a TransactionListView. Response code 2000 delivers the TransactionListModel to
 * onSuccess. Other codes, JSON error bodies and unreadable error bodies become onError messages,
 * and network failures show only a Toast.
 */
package com.lornelix.ndroid.presenter.doku.transaction;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.doku.transaction.TransactionListModel;
import com.lornelix.ndroid.model.doku.transaction.TransactionModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.TransactionListView;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionListImp implements TransactionListPresenter {

    private Context mContext;
    private TransactionListView mTransactionListView;

    public TransactionListImp(Context mContext,TransactionListView mTransactionListView){
        this.mContext=mContext;
        this.mTransactionListView=mTransactionListView;
    }

    @Override
    public void getTransactionListArticlePurchased(Map<String, String> headers) {
        // The headers are the only input and are forwarded unchanged.
        Config.getApi(false).getTransactionListArticlePurchased(headers).enqueue(new Callback<TransactionListModel>() {
            @Override
            public void onResponse(Call<TransactionListModel> call, Response<TransactionListModel> response) {
                if(response.isSuccessful())
                {
                    // Success is judged by the body's response code, not just the HTTP status.
                    // Code 2000 passes the list model on, and any other code is turned into a
                    // message by ErrorHandle.getError.
                    if (response.body().getResponse().getCode()==2000){
                        mTransactionListView.onSuccess(response.body());
                    } else{
                        mTransactionListView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }

                } else{
                    try {
                        String error=response.errorBody().string().toString();
                        if (ErrorHandle.isJSONValid(error))
                        {
                            Gson gson=new Gson();
                            // Error bodies are parsed as TransactionModel rather than
                            // TransactionListModel, and only their response code is used, to pick
                            // the error message.
                            TransactionModel Model=gson.fromJson(error, TransactionModel.class);
                            mTransactionListView.onError(ErrorHandle.getError(Model.getResponse().getCode()));
                        } else{
                            mTransactionListView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException e) {
                        mTransactionListView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<TransactionListModel> call, Throwable t) {
                // The list view receives no callback on a network failure.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext,t),Toast.LENGTH_LONG).show();
            }
        });
    }
}
