/*
 * Sends a newspaper booking request with caller-supplied header and parameter maps and reports the
 * result to a BookingView. Success is judged from the JSON body itself: a 2xx reply passes only if
 * its status field is the string success. Every other outcome reaches onError as text. Network
 * failures are also logged before being forwarded.
 */
package com.lornelix.ndroid.presenter.book;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.user.UserModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.BookingView;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingNewspaperImp implements BookingNewspaperPresenter {

    private Context mContext;
    private BookingView mBookingView;

    public BookingNewspaperImp(Context context, BookingView bookingView) {
        mContext = context;
        mBookingView = bookingView;
    }

    @Override
    public void createBooking(Map<String, String> header, Map<String, String> param) {
        Config.getApi(false).bookingNewsPaper(header, param).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        // The check reads the raw JsonObject rather than a model, so any status
                        // other than exactly success, for example failed, yields the generic
                        // request_failed string, and the rest of the body is not inspected.
                        if (response.body().get("status").getAsString().equals("success")) {
                            mBookingView.onSuccess(response.body());
                        } else {
                            mBookingView.onError(mContext.getResources().getString(R.string.request_failed));
                        }

                    } else {
                        // This branch runs when a 2xx reply carries no body; a null errorBody is
                        // checked first and answered with request_failed before any read is
                        // attempted.
                        try {
                            if (response.errorBody() == null) {
                                mBookingView.onError(mContext.getResources().getString(R.string.request_failed));
                                return;
                            }
                            String rawResponse = response.errorBody().string().toString();
                            if (ErrorHandle.isJSONValid(rawResponse)) {
                                // Error JSON is decoded as a UserModel only to read its envelope
                                // code, which ErrorHandle.getError turns into text.
                                UserModel model = new Gson().fromJson(rawResponse, UserModel.class);
                                mBookingView.onError(ErrorHandle.getError(model.getResponse().getCode()));
                            } else {
                                mBookingView.onError(mContext.getResources().getString(R.string.request_failed));
                            }
                        } catch (IOException e) {
                            mBookingView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    }
                } else {
                    // Any non-2xx status skips body parsing entirely and reports the
                    // message_failed_get_user_info string resource.
                    mBookingView.onError(mContext.getResources().getString(R.string.message_failed_get_user_info));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("USER INFO", t.getMessage());
                mBookingView.onError(ErrorExtractor.getError(mContext, t));
            }
        });
    }
}
