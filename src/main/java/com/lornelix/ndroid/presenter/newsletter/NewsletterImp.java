/*
 * Loads newsletters, either with no input or for a map of posted user fields, and reports the
 * result to a NewsletterView. Both methods enqueue a Retrofit call with the same callback logic. A
 * 2xx reply with body code 2000 goes to onSuccess, and other codes go to onError through
 * ErrorHandle.getError. Unlike the other presenters, any exception while reading a successful body
 * is caught and its own message is sent to the view. Non-2xx JSON bodies are decoded as
 * ArticleModel to get the code, and transport failures only show a Toast.
 */
package com.lornelix.ndroid.presenter.newsletter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.article.ArticleModel;
import com.lornelix.ndroid.model.newsletter.NewsletterModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.NewsletterView;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsletterImp implements NewsletterPresenter {

    private NewsletterView mNewsletterView;
    private Context mContext;

    public NewsletterImp(Context mContext, NewsletterView newsletterView) {
        this.mContext = mContext;
        mNewsletterView = newsletterView;
    }

    @Override
    public void getNewsletter() {

        // The call carries no parameters, and the callback runs after enqueue returns.
        Config.getApi(false).getNewsLetter().enqueue(new Callback<NewsletterModel>() {
            @Override
            public void onResponse(Call<NewsletterModel> call, Response<NewsletterModel> response) {
                if (response.isSuccessful()) {
                    // Every exception raised while reading the decoded body is caught here, not
                    // only IO or runtime ones from the error branch.
                    try {
                        if(response.body().getResponse().getCode() == 2000) {
                            mNewsletterView.onSuccess(response.body());
                        } else {
                            mNewsletterView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }

                    } catch (Exception e) {
                        // The view receives the exception's own message rather than the
                        // request_failed resource string.
                        mNewsletterView.onError(e.getMessage());
                    }
                } else {
                    try {
                        // The error body is read once as text, with no extra toString.
                        String strjson = response.errorBody().string();

                        if(ErrorHandle.isJSONValid(strjson)) {
                            Gson gson = new Gson();
                            // The error payload is decoded as ArticleModel, not NewsletterModel;
                            // only its response code is used.
                            ArticleModel mm = gson.fromJson(strjson, ArticleModel.class);
                            mNewsletterView.onError(ErrorHandle.getError(mm.getResponse().getCode()));

                        } else {
                            mNewsletterView.onError(mContext.getResources().getString(R.string.request_failed));
                        }

                    } catch (IOException | RuntimeException e) {
                        // A read or decode failure of the error body gives the generic
                        // request_failed text.
                        mNewsletterView.onError(mContext.getResources().getString(R.string.request_failed));
                    }

                }
            }

            @Override
            public void onFailure(Call<NewsletterModel> call, Throwable t) {

                // A transport failure shows ErrorExtractor's text in a long Toast and skips the
                // view.
                Toast toast = Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    @Override
    public void getNewsletterbyUser(Map<String, String> postdata) {

        // The posted map is sent as given, and the reply is handled exactly like getNewsletter's.
        Config.getApi(false).getNewsLetterbyUser(postdata).enqueue(new Callback<NewsletterModel>() {
            @Override
            public void onResponse(Call<NewsletterModel> call, Response<NewsletterModel> response) {
                if (response.isSuccessful()) {
                    try {
                        if(response.body().getResponse().getCode() == 2000) {
                            mNewsletterView.onSuccess(response.body());
                        } else {
                            mNewsletterView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }

                    } catch (Exception e) {
                        // As in getNewsletter, the caught exception's message goes straight to
                        // onError.
                        mNewsletterView.onError(e.getMessage());
                    }
                } else {
                    try {
                        String strjson = response.errorBody().string();

                        if(ErrorHandle.isJSONValid(strjson)) {
                            Gson gson = new Gson();
                            // The error body again uses ArticleModel's shape to reach the response
                            // code.
                            ArticleModel mm = gson.fromJson(strjson, ArticleModel.class);
                            mNewsletterView.onError(ErrorHandle.getError(mm.getResponse().getCode()));

                        } else {
                            mNewsletterView.onError(mContext.getResources().getString(R.string.request_failed));
                        }

                    } catch (IOException | RuntimeException e) {
                        mNewsletterView.onError(mContext.getResources().getString(R.string.request_failed));
                    }

                }
            }

            @Override
            public void onFailure(Call<NewsletterModel> call, Throwable t) {

                // Network failures for the per-user request are likewise shown only as a Toast.
                Toast toast = Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG);
                toast.show();
            }
        });

    }
}
