/*
 * Sends a change request for one bookmark, identified by an id plus map parameters, and reports
 * the outcome to a ChangeBookmarkView. A 2xx reply whose body code is 2000 goes to onSuccess. A
 * null body, another body code or an HTTP error becomes an onError message, and a transport
 * failure is only toasted.
 */
package com.lornelix.ndroid.presenter.bookmark_new;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.bookmark.BookmarkModel;
import com.lornelix.ndroid.model.bookmark.ChangeBookmarkModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.ChangeBookmarkView;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeBookmarkImp implements ChangeBookmarkPresenter {
    private ChangeBookmarkView mChangeBookmarkView;
    private Context mContext;

    public ChangeBookmarkImp(Context mContext, ChangeBookmarkView changeBookmarkView) {
        this.mContext = mContext;
        this.mChangeBookmarkView = changeBookmarkView;
    }

    @Override
    public void changeBookmark(String id, Map<String, String> params) {
        // The id and params are passed straight to the API call, and the reply is handled
        // asynchronously below.
        Config.getApi(false).changeBookmark(id, params).enqueue(new Callback<ChangeBookmarkModel>() {
            @Override
            public void onResponse(Call<ChangeBookmarkModel> call, Response<ChangeBookmarkModel> response) {
                if (response.isSuccessful()) {
                    // A 2xx reply with no body is reported with the generic request_failed text
                    // instead of reaching onSuccess.
                    if (response.body() == null) {
                        mChangeBookmarkView.onError(mContext.getResources().getString(R.string.request_failed));
                    } else if (response.body().getResponse().getCode() != 2000) {
                        mChangeBookmarkView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    } else {
                        mChangeBookmarkView.onSuccess(response.body());
                    }
                } else {
                    try {
                        // The error body is read as text. A read failure goes to the IOException
                        // branch.
                        String error = response.errorBody().string().toString();
                        if (ErrorHandle.isJSONValid(error)) {
                            // The error JSON is parsed as BookmarkModel purely to pull out its
                            // response code for ErrorHandle.
                            BookmarkModel errorResponse = new Gson().fromJson(error, BookmarkModel.class);
                            mChangeBookmarkView.onError(ErrorHandle.getError(errorResponse.getResponse().getCode()));
                        } else {
                            mChangeBookmarkView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException | RuntimeException e) {
                        mChangeBookmarkView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ChangeBookmarkModel> call, Throwable t) {
                // Transport failures bypass the view and appear only as a long toast whose text
                // comes from ErrorExtractor.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }
}
