/*
 * Submits a payment request built from token, device, pairing, invoice, amount and contact fields
 * through the shared API. It reports the asynchronous outcome to a RequestPaymentView. A
 * successful HTTP reply with response code 2000 reaches onSuccess with the parsed model. Other
 * codes and JSON error bodies are mapped to messages by ErrorHandle, and connection failures only
 * show a Toast.
 */
package com.lornelix.ndroid.presenter.doku.payment;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.doku.payment.RequestPaymentModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.RequestPaymentView;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestPaymentImp implements RequestPaymentPresenter{

    private Context mContext;
    private RequestPaymentView mRequestPaymentView;

    public RequestPaymentImp(Context mContext,RequestPaymentView mRequestPaymentView){
        this.mContext=mContext;
        this.mRequestPaymentView=mRequestPaymentView;
    }

    @Override
    public void requestPayment(String doku_token, String device_id, String doku_pairing_code, String doku_invoice_no, String amount, String mobile_phone, String email) {
        // All seven arguments are forwarded as given, including amount as a string, so formatting
        // and validation rest with the caller.
        Config.getApi(false).requestPayment(doku_token,
                device_id,
                doku_pairing_code,
                doku_invoice_no,
                amount,
                mobile_phone,
                email).enqueue(new Callback<RequestPaymentModel>() {
            @Override
            public void onResponse(Call<RequestPaymentModel> call, Response<RequestPaymentModel> response) {
                if(response.isSuccessful())
                {
                    // The parsed body's response code decides the outcome, and the same code goes
                    // to ErrorHandle.getError when it is not 2000.
                    if (response.body().getResponse().getCode()==2000){
                        mRequestPaymentView.onSuccess(response.body());
                    } else{
                        mRequestPaymentView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }

                } else{
                    try {
                        // Error bodies reuse the RequestPaymentModel shape. Text that is not valid
                        // JSON, or a read that throws IOException, yields the generic
                        // request_failed string.
                        String error=response.errorBody().string().toString();
                        if (ErrorHandle.isJSONValid(error))
                        {
                            Gson gson=new Gson();
                            RequestPaymentModel requestPaymentModels=gson.fromJson(error, RequestPaymentModel.class);
                            mRequestPaymentView.onError(ErrorHandle.getError(requestPaymentModels.getResponse().getCode()));
                        } else{
                            mRequestPaymentView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException e) {
                        mRequestPaymentView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<RequestPaymentModel> call, Throwable t) {
                // Only the Toast appears; the view is not notified of the failure.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext,t),Toast.LENGTH_LONG).show();
            }
        });
    }
}
