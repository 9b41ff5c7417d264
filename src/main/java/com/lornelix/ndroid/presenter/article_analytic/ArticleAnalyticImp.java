/*
 * Loads analytics data for one article path through the shared API client and hands the result to
 * an ArticleAnalyticView. It follows the same flow as the ads presenter. A 2xx reply is delivered
 * only when its envelope code is 2000, and other codes and decoding problems reach onError as
 * text. A transport failure is shown as a long toast without notifying the view.
 */
package com.lornelix.ndroid.presenter.article_analytic;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.article_analytic.ArticleAnalyticModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.ArticleAnalyticView;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleAnalyticImp implements ArticleAnalyticPresenter {
    private Context mContext;
    private ArticleAnalyticView mArticleAnalyticView;

    /**
     * The context, used for string resources and toasts, and the view are both kept for the
     * presenter's lifetime, and the anonymous callback holds a reference to this presenter while a
     * call is pending.
     */
    public ArticleAnalyticImp(Context c, ArticleAnalyticView articleAnalyticView) {
        mContext = c;
        mArticleAnalyticView = articleAnalyticView;
    }

    @Override
    public void getArticleAnalytic(String path) {
        Config.getApi(false).getArticleAnalytic(path).enqueue(new Callback<ArticleAnalyticModel>() {
            @Override
            public void onResponse(Call<ArticleAnalyticModel> call, Response<ArticleAnalyticModel> response) {
                if (response.isSuccessful()) {
                    try {
                        // response.body() is read twice here; a null body or missing envelope
                        // throws a NullPointerException, which the catch below turns into onError
                        // with the exception message.
                        if (response.body().getResponse().getCode() == 2000) {
                            mArticleAnalyticView.onSuccess(response.body());
                        } else {
                            mArticleAnalyticView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }
                    } catch (Exception e) {
                        mArticleAnalyticView.onError(e.getMessage());
                    }
                } else {
                    try {
                        // For non-2xx replies, only a JSON error body is decoded, as an
                        // ArticleAnalyticModel, to get its code. Non-JSON content, a body without
                        // an envelope or a read failure gives the request_failed string.
                        String rawResponse = response.errorBody().string().toString();
                        if (ErrorHandle.isJSONValid(rawResponse)) {
                            ArticleAnalyticModel model = new Gson().fromJson(rawResponse, ArticleAnalyticModel.class);
                            mArticleAnalyticView.onError(ErrorHandle.getError(model.getResponse().getCode()));
                        } else {
                            mArticleAnalyticView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException | RuntimeException e) {
                        mArticleAnalyticView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleAnalyticModel> call, Throwable t) {
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }
}
