/*
 * Sends bookmark fetch and delete requests through the shared API client and turns each reply into
 * a view callback or a toast. Both methods follow the same asynchronous flow. An HTTP success
 * whose body code is 2000 goes to onSuccess. Any other body code, or an HTTP error with a JSON
 * body, is mapped to a message by ErrorHandle and sent to onError, while a transport failure
 * appears only as a long toast. The Context supplies string resources and the toast.
 */
package com.lornelix.ndroid.presenter.bookmark_new;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.article.ArticleModel;
import com.lornelix.ndroid.model.bookmark.BookmarkModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.BookmarkNewView;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookmarkNewImp implements BookmarkNewPresenter {
    private BookmarkNewView mBookmarkView;
    /**
     * Read inside the callbacks for string resources and toasts, which run after getBookmark or
     * deleteBookmark has already returned.
     */
    private Context mContext;

    public BookmarkNewImp(Context mContext, BookmarkNewView bookmarkView) {
        this.mContext = mContext;
        this.mBookmarkView = bookmarkView;
    }

    @Override
    public void getBookmark(Map<String, String> params) {
        // The params map goes straight to the API call, and enqueue returns at once. The reply
        // arrives later in one of the two callbacks below.
        Config.getApi(false).getBookmark(params).enqueue(new Callback<BookmarkModel>() {
            @Override
            public void onResponse(Call<BookmarkModel> call, Response<BookmarkModel> response) {

                // This only means an HTTP status in the 2xx range. The code inside the body still
                // decides success, and only 2000 is accepted.
                if (response.isSuccessful()) {
                    try {
                        // A null body or a null response object throws here and drops to the
                        // catch, which reports the exception's message.
                        if (response.body().getResponse().getCode() != 2000) {
                            mBookmarkView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        } else {
                            mBookmarkView.onSuccess(response.body());
                        }
                    } catch (Exception e) {
                        mBookmarkView.onError(e.getMessage());
                    }
                } else {
                    try {
                        // The error body is read once as text. A read failure lands in the
                        // IOException branch below.
                        String error = response.errorBody().string();
                        if (ErrorHandle.isJSONValid(error)) {
                            // The error payload is parsed as ArticleModel only to read its
                            // response code, which ErrorHandle turns into the text shown.
                            ArticleModel errorResponse = new Gson().fromJson(error, ArticleModel.class);
                            mBookmarkView.onError(ErrorHandle.getError(errorResponse.getResponse().getCode()));
                        } else {
                            mBookmarkView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException | RuntimeException e) {
                        mBookmarkView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<BookmarkModel> call, Throwable t) {
                // Network or conversion failures never reach the view. ErrorExtractor builds the
                // message from the throwable, and it is shown as a toast.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void deleteBookmark(Map<String, String> params) {
        // Same flow as getBookmark. The view receives a BookmarkModel through the same onSuccess,
        // so it cannot tell a delete reply from a fetch reply by the callback alone.
        Config.getApi(false).deleteBookmark(params).enqueue(new Callback<BookmarkModel>() {
            @Override
            public void onResponse(Call<BookmarkModel> call, Response<BookmarkModel> response) {

                if (response.isSuccessful()) {
                    try {
                        if (response.body().getResponse().getCode() != 2000) {
                            mBookmarkView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        } else {
                            mBookmarkView.onSuccess(response.body());
                        }
                    } catch (Exception e) {
                        mBookmarkView.onError(e.getMessage());
                    }
                } else {
                    try {
                        String error = response.errorBody().string();
                        if (ErrorHandle.isJSONValid(error)) {
                            ArticleModel errorResponse = new Gson().fromJson(error, ArticleModel.class);
                            mBookmarkView.onError(ErrorHandle.getError(errorResponse.getResponse().getCode()));
                        } else {
                            mBookmarkView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException | RuntimeException e) {
                        mBookmarkView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<BookmarkModel> call, Throwable t) {
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }
}
