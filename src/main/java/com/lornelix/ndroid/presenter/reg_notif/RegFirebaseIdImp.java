/*
 * Registers a Firebase session with the server through Config's API and reports to a
 * RegFirebaseIdView. A successful HTTP reply counts as success only when the body's own status is
 * 200 or 201. Otherwise the body's error text goes to onError. A non-2xx reply is read as a
 * SignUpFirebaseIdModel when its error body is JSON, and gets the request_failed string when it is
 * not.
 */
package com.lornelix.ndroid.presenter.reg_notif;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.user.sign_up_firebaseid.SignUpFirebaseIdModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.RegFirebaseIdView;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegFirebaseIdImp implements RegFirebaseIdPresenter {
    private static final String TAG = "RegFirebaseIdImp";
    private Context mContext;
    private RegFirebaseIdView mRegFirebaseIdView;

    public RegFirebaseIdImp(Context context, RegFirebaseIdView registerFirebaseIdView){
        mContext = context;
        mRegFirebaseIdView = registerFirebaseIdView;
    }

    @Override
    public void regFirebaseId(Map<String, String> header, Map<String, String> param) {
        // The maps are passed to storeFirebaseSession as (param, header), the reverse of this
        // method's parameter order.
        Config.getApi(true).storeFirebaseSession(param, header).enqueue(new Callback<SignUpFirebaseIdModel>() {
            @Override
            public void onResponse(Call<SignUpFirebaseIdModel> call, Response<SignUpFirebaseIdModel> response) {
                if(response.isSuccessful()){
                    // This status is a field inside the body, separate from the HTTP code that
                    // isSuccessful already checked. For example, HTTP 200 with status 201 is a
                    // success, while HTTP 200 with status 400 goes to onError.
                    if(response.body().getStatus()==200 || response.body().getStatus()==201){
                        mRegFirebaseIdView.onSuccess(response.body());
                    }
                    else{
                        mRegFirebaseIdView.onError(response.body().getError());
                    }
                }
                else{
                    try {
                        String desc = response.errorBody().string();
                        if(ErrorHandle.isJSONValid(desc)) {
                            // The error body is parsed into the same model as a success, so its
                            // getError text can be shown directly.
                            SignUpFirebaseIdModel error = new Gson().fromJson(desc, SignUpFirebaseIdModel.class);
                            mRegFirebaseIdView.onError(error.getError());
                        }
                        else{
                            mRegFirebaseIdView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mRegFirebaseIdView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpFirebaseIdModel> call, Throwable t) {
                // A network failure is only logged under TAG, and the view receives no callback,
                // so callers should not wait on one.
                Log.e(TAG, ErrorExtractor.getError(mContext, t));
            }
        });
    }
}
