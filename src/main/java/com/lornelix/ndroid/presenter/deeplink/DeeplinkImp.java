/*
 * Fetches an article by deeplink path through the shared API and routes the asynchronous reply to
 * a DeeplinkView. Replies carrying response.code 2000 go to onSuccess with the raw JSON. Other
 * codes, unreadable bodies and HTTP errors go to onError as a message, while network failures only
 * raise a Toast.
 */
package com.lornelix.ndroid.presenter.deeplink;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.article.ArticleModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.DeeplinkView;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeeplinkImp implements DeeplinkPresenter {
    private Context mContext;
    private DeeplinkView mDeeplinkView;

    public DeeplinkImp(Context mContext, DeeplinkView mDeeplinkView) {
        this.mContext = mContext;
        this.mDeeplinkView = mDeeplinkView;
    }


    @Override
    public void getData(String pathUrl, Map<String, String> options) {

        Call<JsonObject> call;

        // The options map is passed along unchanged with the path. The call is enqueued, so
        // getData returns before any callback runs.
        call = Config.getApi(false).getArticleByPathDeeplink(pathUrl,options);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.isSuccessful()) {
                    JsonObject body = response.body();
                    JsonElement respElement = body == null ? null : body.get("response");
                    // Each step is checked before the code is read. A body like
                    // {"response":{"code":null}}, or one with no response object, therefore ends
                    // as request_failed rather than an exception.
                    if(respElement == null || !respElement.isJsonObject()
                            || respElement.getAsJsonObject().get("code") == null
                            || respElement.getAsJsonObject().get("code").isJsonNull()) {
                        mDeeplinkView.onError(mContext.getResources().getString(R.string.request_failed));
                        return;
                    }
                    int code = response.body().getAsJsonObject("response").get("code").getAsInt();
                    if(code==2000){
                        mDeeplinkView.onSuccess(response.body());

                    }else{
                        // Any code other than 2000 is turned into a message by
                        // ErrorHandle.getError.
                        mDeeplinkView.onError(ErrorHandle.getError(response.body().getAsJsonObject("response").get("code").getAsInt()));
                    }
                }else {
                    try {
                        // HTTP error bodies are parsed as ArticleModel only when they are valid
                        // JSON. A failed read, or a parse or missing-field problem that surfaces
                        // as a RuntimeException, falls back to request_failed.
                        String error = response.errorBody().string().toString();
                        if(ErrorHandle.isJSONValid(error)){
                            ArticleModel resp = new Gson().fromJson(error, ArticleModel.class);
                            mDeeplinkView.onError(ErrorHandle.getError(resp.getResponse().getCode()));
                        }else {
                            mDeeplinkView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException | RuntimeException e) {
                        mDeeplinkView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures show a Toast and do not call the view, so the view gets
                // neither onSuccess nor onError in this case.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });

    }


}
