/*
 * Loads the articles related to one article id and passes the outcome to a RelatedArticleView.
 * Success needs both a 2xx HTTP reply and body response code 2000. Other codes are turned into a
 * message by ErrorHandle.getError. A non-2xx reply is parsed as RelatedArticleModel when its error
 * body is JSON and gets request_failed otherwise. A network failure shows only a toast, and the
 * view gets no callback.
 */
package com.lornelix.ndroid.presenter.related_article;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.related_article.RelatedArticleModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.RelatedArticleView;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RelatedArticleImp implements RelatedArticlePresenter {
    private RelatedArticleView mRelatedArticleView;
    private Context mContext;

    public RelatedArticleImp(Context context, RelatedArticleView mostViewedView){
        mContext = context;
        mRelatedArticleView = mostViewedView;
    }

    @Override
    public void getRelatedArticle(String articleId) {
        Config.getApi(false).getRelatedArticle(articleId).enqueue(new Callback<RelatedArticleModel>() {
            @Override
            public void onResponse(Call<RelatedArticleModel> call, Response<RelatedArticleModel> response) {
                if (response.isSuccessful()) {
                    // The code 2000 marks success inside the body. A 2xx reply carrying any other
                    // code goes to onError with the message for that code.
                    if(response.body().getResponse().getCode() == 2000){
                        mRelatedArticleView.onSuccess(response.body());
                    }
                    else{
                        mRelatedArticleView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }
                }
                else{
                    try {
                        // The error body is read once into error, which then serves both the JSON
                        // check and the Gson parse.
                        String error = response.errorBody().string().toString();
                        if(ErrorHandle.isJSONValid(error) ){
                            RelatedArticleModel articleModel = new Gson().fromJson(error, RelatedArticleModel.class);
                            mRelatedArticleView.onError(ErrorHandle.getError(articleModel.getResponse().getCode()));
                        }
                        else{
                            mRelatedArticleView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException | RuntimeException e) {
                        mRelatedArticleView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<RelatedArticleModel> call, Throwable t) {
                Toast.makeText(mContext, ErrorExtractor.getError(mContext,t), Toast.LENGTH_LONG).show();
            }
        });
    }
}
