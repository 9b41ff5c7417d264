/*
 * Turns requests from a screen into asynchronous Retrofit calls for article lists, single articles
 * and e-post data, and reports each result back to a view. Every public method builds its call
 * from Config.getApi(false), enqueues it, and in onResponse branches first on the HTTP status and
 * then on the envelope code. The model goes to onSuccess only when that code is 2000. The
 * ArticleModel methods answer through the ArticleView given to one constructor, and the e-post
 * methods answer through the EpostView given to the other, so an instance must be built with the
 * view its callers rely on. Transport failures skip the view entirely and appear as a long Toast.
 */
package com.lornelix.ndroid.presenter.article;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.article.ArticleModel;
import com.lornelix.ndroid.model.epost.EpostModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.ArticleView;
import com.lornelix.ndroid.view.EpostView;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no per-request state. Each method creates its own callback and stores neither the Call nor
 * its result. Several requests can be in flight at once, and each one reports to the same view in
 * the order its response arrives.
 */
public class ArticleImp implements ArticlePresenter {

    /**
     * Used to look up the request_failed string and as the Toast context. Each anonymous callback
     * holds a reference to this presenter, so the context stays reachable at least until every
     * pending call has finished.
     */
    private Context mContext;
    /**
     * Assigned only by the ArticleView constructor. Every method whose call returns ArticleModel
     * reports here, so those methods need this field to be set.
     */
    private ArticleView mArticleView;
    /**
     * Assigned only by the EpostView constructor and read only by the five e-post methods. It
     * stays null when the ArticleView constructor is used.
     */
    private EpostView mEpostView;


    /**
     * For callers that load ArticleModel data. mEpostView is left null, so the e-post methods have
     * no view to report to on an instance built this way.
     */
    public ArticleImp(Context context, ArticleView articleView) {
        this.mContext = context;
        this.mArticleView = articleView;
    }

    /**
     * For callers of getEPost, getEPostSpecial, getEPostWeekender, getSingleEPost and
     * getSingleEPostById. mArticleView is left null, so the article methods have no view to report
     * to here.
     */
    public ArticleImp(Context context, EpostView epostView) {
        this.mContext = context;
        this.mEpostView = epostView;
    }



    /**
     * Loads one page of the latest articles. pageSize, pageNo and the map go to the API unchanged,
     * and the outcome reaches mArticleView. The branching below is repeated almost verbatim in the
     * list loaders that follow, so a change to it must be made in each copy.
     */
    @Override
    public void getTheLatest(String pageSize, String pageNo, Map<String, String> map) {

        // enqueue returns immediately and the request runs in the background. Retrofit then calls
        // exactly one of onResponse or onFailure for this call.
        Config.getApi(false).getTheLatest(pageSize, pageNo, map).enqueue(new Callback<ArticleModel>() {
            @Override
            public void onResponse(Call<ArticleModel> call, Response<ArticleModel> response) {

                // True only for HTTP statuses 200 to 299. For any other status, Retrofit puts the
                // payload in errorBody() and body() returns null.
                if (response.isSuccessful()) {
                    // Wraps the whole success branch. A missing body or envelope throws inside the
                    // try, and the catch turns that into an onError call instead of letting it
                    // escape the callback.
                    try {
                        // The envelope code decides the outcome, not the HTTP status alone. For
                        // example, status 200 with code 2000 sends the full ArticleModel to
                        // onSuccess, while status 200 with any other code ends in onError.
                        if (response.body().getResponse().getCode() == 2000)
                            mArticleView.onSuccess(response.body());
                        else {
                            // ErrorHandle.getError turns the envelope code into the text the view
                            // receives. The rest of the model is discarded on this path.
                            mArticleView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }

                    } catch (Exception ex) {

                        // Passes the exception's own message rather than the request_failed text.
                        // A broken success body is therefore reported differently from an
                        // unreadable error body.
                        mArticleView.onError(ex.getMessage());

                    }

                } else {
                    // Reading and parsing the error payload all happen inside this try. Every
                    // branch, including the catch, ends in an onError call, so a non-2xx status
                    // always reaches the view in some form.
                    try {
                        // OkHttp's string() reads the entire body into memory and closes it, so
                        // the body can be read only once. The trailing toString() returns the same
                        // string.
                        String error = response.errorBody().string().toString();

                        // Text that ErrorHandle.isJSONValid rejects is never passed to Gson. It is
                        // reported with the generic request_failed message from the app's
                        // resources instead.
                        if (ErrorHandle.isJSONValid(error)) {
                            // The error JSON is read with the same model as a success body, so the
                            // server's code sits at response.code in both cases. For example, a
                            // 404 whose JSON carries code C is reported as
                            // ErrorHandle.getError(C). Envelope-less JSON gives request_failed.
                            ArticleModel mError = new Gson().fromJson(error, ArticleModel.class);
                            mArticleView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mArticleView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        // IOException comes from reading the body. RuntimeException covers a null
                        // errorBody(), Gson's parse exceptions and a parsed model with no
                        // envelope. All of these collapse into the same generic message.
                        mArticleView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            // Called when no usable HTTP response exists, for example on a network error or when
            // the converter cannot read the body. mArticleView receives neither onSuccess nor
            // onError in this case.
            @Override
            public void onFailure(Call<ArticleModel> call, Throwable t) {

                // ErrorExtractor.getError derives the text from the Throwable, and the Toast is
                // built on mContext. The user sees the message even though the view's state is not
                // updated.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Loads a page of news using only pageSize and pageNo; no map is sent. The rest of the flow is
     * the same as getTheLatest, and the result goes to mArticleView.
     */
    @Override
    public void getNews(String pageSize, String pageNo) {

        // A fresh Call is built for every invocation and no reference to it is kept, so the
        // request cannot be cancelled from this class once it is enqueued.
        Config.getApi(false).getNews(pageSize, pageNo).enqueue(new Callback<ArticleModel>() {
            @Override
            public void onResponse(Call<ArticleModel> call, Response<ArticleModel> response) {

                if (response.isSuccessful()) {
                    try {
                        if (response.body().getResponse().getCode() == 2000)
                            mArticleView.onSuccess(response.body());
                        else {
                            mArticleView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }

                    } catch (Exception ex) {

                        // Example: Retrofit returns a null body for a 204 response, so
                        // getResponse() throws a NullPointerException, and this line hands that
                        // exception's message to the view.
                        mArticleView.onError(ex.getMessage());

                    }

                } else {
                    try {
                        String error = response.errorBody().string().toString();

                        if (ErrorHandle.isJSONValid(error)) {
                            ArticleModel mError = new Gson().fromJson(error, ArticleModel.class);
                            mArticleView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mArticleView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        mArticleView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleModel> call, Throwable t) {

                // Network-level failures for news end here, shown only as a Toast. A view waiting
                // for onSuccess or onError receives neither.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Loads a page of world articles with pageSize, pageNo and a map, using the same branching as
     * getTheLatest. The map is forwarded untouched.
     */
    @Override
    public void getWorld(String pageSize, String pageNo, Map<String, String> map) {
        // The request is built from the same Config.getApi(false) entry point as every other
        // method here, so any setup done there applies to all of them.
        Config.getApi(false).getWorld(pageSize, pageNo, map).enqueue(new Callback<ArticleModel>() {
            @Override
            public void onResponse(Call<ArticleModel> call, Response<ArticleModel> response) {

                if (response.isSuccessful()) {
                    try {
                        if (response.body().getResponse().getCode() == 2000)
                            mArticleView.onSuccess(response.body());
                        else {
                            // A 2xx reply whose envelope code is not 2000 still counts as an
                            // error. The HTTP status alone never reaches the view on this path.
                            mArticleView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }

                    } catch (Exception ex) {

                        mArticleView.onError(ex.getMessage());

                    }

                } else {
                    try {
                        String error = response.errorBody().string().toString();

                        if (ErrorHandle.isJSONValid(error)) {
                            ArticleModel mError = new Gson().fromJson(error, ArticleModel.class);
                            mArticleView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mArticleView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        mArticleView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleModel> call, Throwable t) {

                // As in the other loaders, a failure here leaves mArticleView uninformed. Only the
                // Toast reports it.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Loads a page of the Indonesia section. pageNo is a String and no page counter is kept here,
     * so the caller must supply the next page number itself.
     */
    @Override
    public void getIndonesia(String pageSize, String pageNo, Map<String, String> map) {
        // The map argument is handed to the API call exactly as received. Nothing here adds to it
        // or checks its contents.
        Config.getApi(false).getIndonesia(pageSize, pageNo, map).enqueue(new Callback<ArticleModel>() {
            @Override
            public void onResponse(Call<ArticleModel> call, Response<ArticleModel> response) {

                if (response.isSuccessful()) {
                    try {
                        if (response.body().getResponse().getCode() == 2000)
                            mArticleView.onSuccess(response.body());
                        else {
                            mArticleView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }

                    } catch (Exception ex) {

                        mArticleView.onError(ex.getMessage());

                    }

                } else {
                    try {
                        // The read is inside the try because string() performs I/O and can throw
                        // IOException, which the catch below reports as request_failed.
                        String error = response.errorBody().string().toString();

                        if (ErrorHandle.isJSONValid(error)) {
                            ArticleModel mError = new Gson().fromJson(error, ArticleModel.class);
                            mArticleView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mArticleView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        mArticleView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleModel> call, Throwable t) {

                // Any Throwable passed to onFailure is turned into Toast text by ErrorExtractor.
                // The view's callbacks are not invoked.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Loads a page of culture articles. A second call made before the first has returned starts an
     * independent request, and both callbacks report to the same mArticleView.
     */
    @Override
    public void getCultures(String pageSize, String pageNo, Map<String, String> map) {
        // Each request gets its own anonymous Callback, so concurrent calls never share parsing
        // state.
        Config.getApi(false).getCultures(pageSize, pageNo, map).enqueue(new Callback<ArticleModel>() {
            @Override
            public void onResponse(Call<ArticleModel> call, Response<ArticleModel> response) {

                if (response.isSuccessful()) {
                    try {
                        if (response.body().getResponse().getCode() == 2000)
                            mArticleView.onSuccess(response.body());
                        else {
                            // Example: status 200 with an envelope code other than 2000 produces
                            // onError with ErrorHandle's text, even though the HTTP exchange
                            // itself succeeded.
                            mArticleView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }

                    } catch (Exception ex) {

                        mArticleView.onError(ex.getMessage());

                    }

                } else {
                    try {
                        String error = response.errorBody().string().toString();

                        if (ErrorHandle.isJSONValid(error)) {
                            ArticleModel mError = new Gson().fromJson(error, ArticleModel.class);
                            mArticleView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mArticleView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        mArticleView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleModel> call, Throwable t) {

                // A failed transport for this section is shown as a Toast only.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Loads a page of front-row articles with a map. Only the API method differs from getWorld.
     */
    @Override
    public void getFrontRow(String pageSize, String pageNo, Map<String, String> map) {
        Config.getApi(false).getFrontRow(pageSize, pageNo, map).enqueue(new Callback<ArticleModel>() {
            @Override
            public void onResponse(Call<ArticleModel> call, Response<ArticleModel> response) {

                if (response.isSuccessful()) {
                    try {
                        if (response.body().getResponse().getCode() == 2000)
                            mArticleView.onSuccess(response.body());
                        else {
                            mArticleView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }

                    } catch (Exception ex) {

                        mArticleView.onError(ex.getMessage());

                    }

                } else {
                    try {
                        // Example: a 500 status with a plain-text body is read here, rejected by
                        // isJSONValid on the next line, and reported as request_failed.
                        String error = response.errorBody().string().toString();

                        // Gson is reached only after this check, so parse errors here come from
                        // JSON that is valid but does not match ArticleModel.
                        if (ErrorHandle.isJSONValid(error)) {
                            ArticleModel mError = new Gson().fromJson(error, ArticleModel.class);
                            mArticleView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mArticleView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        mArticleView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleModel> call, Throwable t) {

                // No retry is attempted after a failure. Calling getFrontRow again is the only way
                // to repeat the request.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Loads a page of sports articles through the shared callback shape. The text shown for any
     * non-2000 code comes from ErrorHandle.getError, not from this class.
     */
    @Override
    public void getSports(String pageSize, String pageNo, Map<String, String> map) {
        Config.getApi(false).getSports(pageSize, pageNo, map).enqueue(new Callback<ArticleModel>() {
            @Override
            public void onResponse(Call<ArticleModel> call, Response<ArticleModel> response) {

                if (response.isSuccessful()) {
                    try {
                        // Only the exact value 2000 counts as success. Any other value, whether
                        // larger or smaller, goes to the else branch.
                        if (response.body().getResponse().getCode() == 2000)
                            mArticleView.onSuccess(response.body());
                        else {
                            mArticleView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }

                    } catch (Exception ex) {

                        mArticleView.onError(ex.getMessage());

                    }

                } else {
                    try {
                        String error = response.errorBody().string().toString();

                        if (ErrorHandle.isJSONValid(error)) {
                            // A new Gson instance is created for each error body. Nothing is
                            // cached between calls, so error parsing carries no state from earlier
                            // responses.
                            ArticleModel mError = new Gson().fromJson(error, ArticleModel.class);
                            mArticleView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mArticleView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        mArticleView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleModel> call, Throwable t) {

                // Sports requests that fail at the transport level produce a long Toast built on
                // mContext.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Loads a page of community articles. Like getNews, it sends only pageSize and pageNo.
     */
    @Override
    public void getCommunity(String pageSize, String pageNo) {

        // The returned Call is enqueued at once. Nothing waits for it, so getCommunity returns
        // before any data arrives.
        Config.getApi(false).getCommunity(pageSize, pageNo).enqueue(new Callback<ArticleModel>() {
            @Override
            public void onResponse(Call<ArticleModel> call, Response<ArticleModel> response) {

                if (response.isSuccessful()) {
                    try {
                        if (response.body().getResponse().getCode() == 2000)
                            mArticleView.onSuccess(response.body());
                        else {
                            mArticleView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }

                    } catch (Exception ex) {

                        // Throwable.getMessage() may return null, in which case the view receives
                        // null as its error text.
                        mArticleView.onError(ex.getMessage());

                    }

                } else {
                    try {
                        String error = response.errorBody().string().toString();

                        if (ErrorHandle.isJSONValid(error)) {
                            ArticleModel mError = new Gson().fromJson(error, ArticleModel.class);
                            mArticleView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mArticleView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        mArticleView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleModel> call, Throwable t) {

                // The view gets no callback here. Any loading indicator it shows is not cleared by
                // this presenter.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Loads a page of business articles with a map, following the same flow as getWorld.
     */
    @Override
    public void getBusiness(String pageSize, String pageNo, Map<String, String> map) {
        Config.getApi(false).getBusiness(pageSize, pageNo, map).enqueue(new Callback<ArticleModel>() {
            @Override
            public void onResponse(Call<ArticleModel> call, Response<ArticleModel> response) {

                if (response.isSuccessful()) {
                    try {
                        if (response.body().getResponse().getCode() == 2000)
                            mArticleView.onSuccess(response.body());
                        else {
                            mArticleView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }

                    } catch (Exception ex) {

                        mArticleView.onError(ex.getMessage());

                    }

                } else {
                    try {
                        // If errorBody() returns null, calling string() on it throws a
                        // NullPointerException. The RuntimeException branch of the catch turns
                        // that into request_failed.
                        String error = response.errorBody().string().toString();

                        if (ErrorHandle.isJSONValid(error)) {
                            ArticleModel mError = new Gson().fromJson(error, ArticleModel.class);
                            mArticleView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mArticleView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        mArticleView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleModel> call, Throwable t) {

                // Transport errors for business requests reach the user only through the Toast.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Loads a page through the API's getSEAsia call with pageSize and pageNo only, and reports to
     * mArticleView.
     */
    @Override
    public void getSEAsia(String pageSize, String pageNo) {

        // Arguments are passed positionally to the API method, so their order must match its
        // signature: pageSize first, then pageNo.
        Config.getApi(false).getSEAsia(pageSize, pageNo).enqueue(new Callback<ArticleModel>() {
            @Override
            public void onResponse(Call<ArticleModel> call, Response<ArticleModel> response) {

                if (response.isSuccessful()) {
                    try {
                        if (response.body().getResponse().getCode() == 2000)
                            mArticleView.onSuccess(response.body());
                        else {
                            // The view receives ErrorHandle's message for the envelope code, not
                            // the code itself.
                            mArticleView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }

                    } catch (Exception ex) {

                        mArticleView.onError(ex.getMessage());

                    }

                } else {
                    try {
                        String error = response.errorBody().string().toString();

                        if (ErrorHandle.isJSONValid(error)) {
                            ArticleModel mError = new Gson().fromJson(error, ArticleModel.class);
                            mArticleView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mArticleView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        mArticleView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleModel> call, Throwable t) {

                // As elsewhere, an onFailure here results only in a Toast.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Loads a page of opinion articles. The map is named headers here, but it is passed to the API
     * exactly as the other methods pass their map.
     */
    @Override
    public void getOpinion(String pageSize, String pageNo, Map<String, String> headers) {

        // headers is forwarded without copying or validation. Changes the caller makes to the map
        // before the request is built may affect what is sent.
        Config.getApi(false).getOpinion(pageSize, pageNo, headers).enqueue(new Callback<ArticleModel>() {
            @Override
            public void onResponse(Call<ArticleModel> call, Response<ArticleModel> response) {

                if (response.isSuccessful()) {
                    try {
                        if (response.body().getResponse().getCode() == 2000)
                            mArticleView.onSuccess(response.body());
                        else {
                            mArticleView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }

                    } catch (Exception ex) {

                        mArticleView.onError(ex.getMessage());

                    }

                } else {
                    try {
                        String error = response.errorBody().string().toString();

                        if (ErrorHandle.isJSONValid(error)) {
                            // The error JSON goes through the same ArticleModel type as a success
                            // body, so the envelope code is read the same way on both paths.
                            ArticleModel mError = new Gson().fromJson(error, ArticleModel.class);
                            mArticleView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mArticleView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        mArticleView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleModel> call, Throwable t) {

                // Opinion requests that fail before any HTTP response is available show
                // ErrorExtractor's text in a Toast.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Loads a page through the API's getJPlus call with pageSize and pageNo and no map. Results go
     * to mArticleView.
     */
    @Override
    public void getJPlus(String pageSize, String pageNo) {
        // Config.getApi(false) is called on every request instead of being kept in a field, so
        // whatever it returns is fetched afresh each time.
        Config.getApi(false).getJPlus(pageSize, pageNo).enqueue(new Callback<ArticleModel>() {
            @Override
            public void onResponse(Call<ArticleModel> call, Response<ArticleModel> response) {

                if (response.isSuccessful()) {
                    try {
                        if (response.body().getResponse().getCode() == 2000)
                            mArticleView.onSuccess(response.body());
                        else {
                            mArticleView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }

                    } catch (Exception ex) {

                        // This catch covers only the success branch. Errors in the non-2xx branch
                        // have their own catch further down.
                        mArticleView.onError(ex.getMessage());

                    }

                } else {
                    try {
                        String error = response.errorBody().string().toString();

                        if (ErrorHandle.isJSONValid(error)) {
                            ArticleModel mError = new Gson().fromJson(error, ArticleModel.class);
                            mArticleView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mArticleView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        mArticleView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleModel> call, Throwable t) {

                // No view callback runs on this path. Only the Toast reports it.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Loads a page of travel articles with pageSize, pageNo and a headers map forwarded unchanged.
     */
    @Override
    public void getTravel(String pageSize, String pageNo, Map<String, String> headers) {
        // Like the other loaders, the result type is ArticleModel, so the response is reported
        // through mArticleView.
        Config.getApi(false).getTravel(pageSize, pageNo, headers).enqueue(new Callback<ArticleModel>() {
            @Override
            public void onResponse(Call<ArticleModel> call, Response<ArticleModel> response) {

                if (response.isSuccessful()) {
                    try {
                        if (response.body().getResponse().getCode() == 2000)
                            mArticleView.onSuccess(response.body());
                        else {
                            mArticleView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }

                    } catch (Exception ex) {

                        mArticleView.onError(ex.getMessage());

                    }

                } else {
                    try {
                        // Example: a 404 response with a JSON body is read here, passes the JSON
                        // check, and its envelope code picks the message through
                        // ErrorHandle.getError.
                        String error = response.errorBody().string().toString();

                        if (ErrorHandle.isJSONValid(error)) {
                            ArticleModel mError = new Gson().fromJson(error, ArticleModel.class);
                            mArticleView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mArticleView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        mArticleView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleModel> call, Throwable t) {

                // Failures for travel requests are shown as a long Toast on mContext.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Loads a page for a caller-chosen path together with paging values and headers. The path
     * string is passed to the API as given, with no check here.
     */
    @Override
    public void getArticle(String path, String pageSize, String pageNo, Map<String, String> headers) {
        // path comes first in the call, followed by pageSize, pageNo and headers, matching the
        // order of this method's parameters.
        Config.getApi(false).getArticle(path, pageSize, pageNo, headers).enqueue(new Callback<ArticleModel>() {
            @Override
            public void onResponse(Call<ArticleModel> call, Response<ArticleModel> response) {

                if (response.isSuccessful()) {
                    try {
                        if (response.body().getResponse().getCode() == 2000)
                            mArticleView.onSuccess(response.body());
                        else {
                            mArticleView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }

                    } catch (Exception ex) {

                        // A body that parses but lacks an envelope is reported here with the
                        // exception's message, not with request_failed.
                        mArticleView.onError(ex.getMessage());

                    }

                } else {
                    try {
                        String error = response.errorBody().string().toString();

                        if (ErrorHandle.isJSONValid(error)) {
                            ArticleModel mError = new Gson().fromJson(error, ArticleModel.class);
                            mArticleView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mArticleView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        mArticleView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleModel> call, Throwable t) {

                // Path-based page loads that fail at transport level end in this Toast.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Fetches one article at path, passing language, unlock_code and the map to the API. Unlike
     * the list loaders, its success branch is not wrapped in a try block.
     */
    @Override
    public void getArticleIndonesiaVersion(String path, String language, String unlock_code, Map<String, String> map) {
        // All four arguments are forwarded in order. The presenter neither inspects nor stores
        // unlock_code.
        Config.getApi(false).getArticleIndonesiaVersion(path, language, unlock_code, map).enqueue(new Callback<ArticleModel>() {
            @Override
            public void onResponse(Call<ArticleModel> call, Response<ArticleModel> response) {

                if (response.isSuccessful()) {
                    // This branch runs outside any try. If the body or its envelope is null, the
                    // exception propagates out of onResponse instead of reaching
                    // mArticleView.onError.
                    if (response.body().getResponse().getCode() == 2000)
                        mArticleView.onSuccess(response.body());
                    else {
                        mArticleView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }

                } else {
                    try {
                        String error = response.errorBody().string().toString();

                        if (ErrorHandle.isJSONValid(error)) {
                            ArticleModel mError = new Gson().fromJson(error, ArticleModel.class);
                            mArticleView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mArticleView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        mArticleView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleModel> call, Throwable t) {

                // A transport failure for this article shows a Toast and leaves mArticleView
                // without a callback.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Fetches the article at path using unlockCode, with no map. Its success branch is handled the
     * same way as getArticleIndonesiaVersion, with no surrounding try.
     */
    @Override
    public void getArticleGift(String path, String unlockCode) {
        Config.getApi(false).getArticleGift(path, unlockCode).enqueue(new Callback<ArticleModel>() {
            @Override
            public void onResponse(Call<ArticleModel> call, Response<ArticleModel> response) {

                if (response.isSuccessful()) {
                    // With status 2xx and code 2000, the view receives the single-article
                    // ArticleModel. Any other code becomes ErrorHandle's message.
                    if (response.body().getResponse().getCode() == 2000)
                        mArticleView.onSuccess(response.body());
                    else {
                        mArticleView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }

                } else {
                    try {
                        String error = response.errorBody().string().toString();

                        if (ErrorHandle.isJSONValid(error)) {
                            ArticleModel mError = new Gson().fromJson(error, ArticleModel.class);
                            mArticleView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mArticleView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        // Error bodies here still go through the guarded read, so a failed read or
                        // parse yields request_failed.
                        mArticleView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleModel> call, Throwable t) {

                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Loads a page through the API's getDeepLook call with pageSize, pageNo and a headers map. Its
     * success branch is guarded like getTheLatest.
     */
    @Override
    public void getDeepLook(String pageSize, String pageNo, Map<String, String> headers) {
        Config.getApi(false).getDeepLook(pageSize, pageNo, headers).enqueue(new Callback<ArticleModel>() {
            @Override
            public void onResponse(Call<ArticleModel> call, Response<ArticleModel> response) {

                if (response.isSuccessful()) {
                    try {
                        if (response.body().getResponse().getCode() == 2000)
                            mArticleView.onSuccess(response.body());
                        else {
                            mArticleView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }

                    } catch (Exception ex) {

                        // Reports the message of any exception thrown while checking the envelope
                        // or calling the view's success and error methods.
                        mArticleView.onError(ex.getMessage());

                    }

                } else {
                    try {
                        String error = response.errorBody().string().toString();

                        if (ErrorHandle.isJSONValid(error)) {
                            ArticleModel mError = new Gson().fromJson(error, ArticleModel.class);
                            mArticleView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mArticleView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        mArticleView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleModel> call, Throwable t) {

                // Only the Toast reports a failure of this call.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Loads a page from the API's getPaper call. Although the name suggests the paper, the
     * response is an ArticleModel and is reported through mArticleView, not mEpostView.
     */
    @Override
    public void getPaper(String pageSize, String pageNo) {
        // Only pageSize and pageNo are sent. There is no map argument for this endpoint here.
        Config.getApi(false).getPaper(pageSize, pageNo).enqueue(new Callback<ArticleModel>() {
            @Override
            public void onResponse(Call<ArticleModel> call, Response<ArticleModel> response) {

                if (response.isSuccessful()) {
                    try {
                        if (response.body().getResponse().getCode() == 2000)
                            mArticleView.onSuccess(response.body());
                        else {
                            mArticleView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }

                    } catch (Exception ex) {

                        // The message passed here comes from whatever exception was thrown while
                        // the body was read or the view was called.
                        mArticleView.onError(ex.getMessage());

                    }

                } else {
                    try {
                        String error = response.errorBody().string().toString();

                        if (ErrorHandle.isJSONValid(error)) {
                            ArticleModel mError = new Gson().fromJson(error, ArticleModel.class);
                            mArticleView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mArticleView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        mArticleView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleModel> call, Throwable t) {

                // As in the other loaders, only the Toast reports a failure.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Requests the paper for the given date through the API's getPaperByDate call and reports the
     * resulting ArticleModel to mArticleView.
     */
    @Override
    public void getPaperByDate(String date, String pageSize, String pageNo) {
        // date is forwarded as a String with no parsing or format check, so the caller must supply
        // it in the form the API expects.
        Config.getApi(false).getPaperByDate(date).enqueue(new Callback<ArticleModel>() {
            @Override
            public void onResponse(Call<ArticleModel> call, Response<ArticleModel> response) {

                if (response.isSuccessful()) {
                    try {
                        if (response.body().getResponse().getCode() == 2000)
                            mArticleView.onSuccess(response.body());
                        else {
                            mArticleView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }

                    } catch (Exception ex) {

                        mArticleView.onError(ex.getMessage());

                    }

                } else {
                    try {
                        String error = response.errorBody().string().toString();

                        if (ErrorHandle.isJSONValid(error)) {
                            ArticleModel mError = new Gson().fromJson(error, ArticleModel.class);
                            mArticleView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mArticleView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        // Any failure while reading or parsing the error body results in
                        // request_failed.
                        mArticleView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleModel> call, Throwable t) {

                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Fetches the single article at path with the caller's map. As in getArticleGift, the success
     * branch has no try block.
     */
    @Override
    public void getArticleByPath(String path, Map<String, String> map) {
        Config.getApi(false).getArticleByPath(path, map).enqueue(new Callback<ArticleModel>() {
            @Override
            public void onResponse(Call<ArticleModel> call, Response<ArticleModel> response) {

                if (response.isSuccessful()) {
                    // Code 2000 delivers the article model, and any other envelope code delivers
                    // ErrorHandle's message.
                    if (response.body().getResponse().getCode() == 2000)
                        mArticleView.onSuccess(response.body());
                    else {
                        mArticleView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }

                } else {
                    try {
                        String error = response.errorBody().string().toString();

                        if (ErrorHandle.isJSONValid(error)) {
                            ArticleModel mError = new Gson().fromJson(error, ArticleModel.class);
                            mArticleView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mArticleView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        mArticleView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleModel> call, Throwable t) {

                // A failed transport for this article lookup shows a Toast only.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Backed by the API's getPremiumArticle, a method with a different name, so trace that name
     * when following the endpoint. The success branch is unguarded.
     */
    @Override
    public void getArticlePremium(String path, Map<String, String> map) {
        // path and the map are passed through unchanged, in the same order as getArticleByPath.
        Config.getApi(false).getPremiumArticle(path, map).enqueue(new Callback<ArticleModel>() {
            @Override
            public void onResponse(Call<ArticleModel> call, Response<ArticleModel> response) {

                if (response.isSuccessful()) {
                    if (response.body().getResponse().getCode() == 2000)
                        mArticleView.onSuccess(response.body());
                    else {
                        mArticleView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }

                } else {
                    try {
                        String error = response.errorBody().string().toString();

                        if (ErrorHandle.isJSONValid(error)) {
                            ArticleModel mError = new Gson().fromJson(error, ArticleModel.class);
                            mArticleView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mArticleView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        mArticleView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleModel> call, Throwable t) {

                // Failures for this lookup reach the user only as a Toast.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Backed by the API's getPaperByPath. The response is still an ArticleModel delivered to
     * mArticleView, and its success branch has no try block.
     */
    @Override
    public void getArticlePaperPremium(String path, Map<String, String> map) {
        // The API method name differs from this method's name. Both take path and the map in that
        // order.
        Config.getApi(false).getPaperByPath(path, map).enqueue(new Callback<ArticleModel>() {
            @Override
            public void onResponse(Call<ArticleModel> call, Response<ArticleModel> response) {

                if (response.isSuccessful()) {
                    if (response.body().getResponse().getCode() == 2000)
                        mArticleView.onSuccess(response.body());
                    else {
                        mArticleView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }

                } else {
                    try {
                        String error = response.errorBody().string().toString();

                        if (ErrorHandle.isJSONValid(error)) {
                            ArticleModel mError = new Gson().fromJson(error, ArticleModel.class);
                            mArticleView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mArticleView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        // Any read or parse problem with the error body produces request_failed,
                        // as in every other method.
                        mArticleView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleModel> call, Throwable t) {

                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Fetches a longform article at path with the map through the API method of the same name. The
     * success branch is unguarded, as in getArticleByPath.
     */
    @Override
    public void getLongformArticleByPath(String path, Map<String, String> map) {
        // The request shape, a path plus a map, is the same as for the non-longform lookup. Only
        // the endpoint differs.
        Config.getApi(false).getLongformArticleByPath(path, map).enqueue(new Callback<ArticleModel>() {
            @Override
            public void onResponse(Call<ArticleModel> call, Response<ArticleModel> response) {

                if (response.isSuccessful()) {
                    if (response.body().getResponse().getCode() == 2000)
                        mArticleView.onSuccess(response.body());
                    else {
                        mArticleView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }

                } else {
                    try {
                        String error = response.errorBody().string().toString();

                        if (ErrorHandle.isJSONValid(error)) {
                            ArticleModel mError = new Gson().fromJson(error, ArticleModel.class);
                            mArticleView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mArticleView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        mArticleView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleModel> call, Throwable t) {

                // A transport failure shows a Toast and gives mArticleView no callback.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Backed by the API's getLongformPremiumArticle. The path and map are forwarded, and the
     * result is handled like getLongformArticleByPath.
     */
    @Override
    public void getLongformArticlePremium(String path, Map<String, String> map) {
        // As with getArticlePremium, the API method name differs from this one, which matters when
        // searching for the endpoint.
        Config.getApi(false).getLongformPremiumArticle(path, map).enqueue(new Callback<ArticleModel>() {
            @Override
            public void onResponse(Call<ArticleModel> call, Response<ArticleModel> response) {

                if (response.isSuccessful()) {
                    if (response.body().getResponse().getCode() == 2000)
                        mArticleView.onSuccess(response.body());
                    else {
                        mArticleView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }

                } else {
                    try {
                        String error = response.errorBody().string().toString();

                        if (ErrorHandle.isJSONValid(error)) {
                            ArticleModel mError = new Gson().fromJson(error, ArticleModel.class);
                            mArticleView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mArticleView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        mArticleView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleModel> call, Throwable t) {

                // Only the Toast reports a failure of this request.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Loads e-post data of the given type as an EpostModel and answers through mEpostView. The
     * instance must therefore be built with the EpostView constructor.
     */
    @Override
    public void getEPost(String type) {
        // The callback is typed on EpostModel, so the success and error bodies are both read as
        // that model rather than as ArticleModel.
        Config.getApi(false).getEpost(type).enqueue(new Callback<EpostModel>() {
            @Override
            public void onResponse(Call<EpostModel> call, Response<EpostModel> response) {

                if (response.isSuccessful()) {
                    try {
                        // Applies the same 2000 envelope rule as the article methods, read through
                        // EpostModel's getResponse().
                        if (response.body().getResponse().getCode() == 2000)
                            mEpostView.onSuccess(response.body());
                        else {
                            mEpostView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }

                    } catch (Exception ex) {

                        mEpostView.onError(ex.getMessage());

                    }

                } else {
                    try {
                        String error = response.errorBody().string().toString();

                        if (ErrorHandle.isJSONValid(error)) {
                            // Error JSON is parsed as EpostModel to match the success type, so the
                            // envelope code is reached through the same accessor.
                            EpostModel mError = new Gson().fromJson(error, EpostModel.class);
                            mEpostView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mEpostView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        mEpostView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<EpostModel> call, Throwable t) {

                // E-post failures are reported by Toast alone, and mEpostView receives no
                // callback.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Loads special e-post data for type through the API's getEpostSpecial. The flow matches
     * getEPost and reports to mEpostView.
     */
    @Override
    public void getEPostSpecial(String type) {
        // The type string is forwarded unchanged. This class does not define which values the API
        // accepts.
        Config.getApi(false).getEpostSpecial(type).enqueue(new Callback<EpostModel>() {
            @Override
            public void onResponse(Call<EpostModel> call, Response<EpostModel> response) {

                if (response.isSuccessful()) {
                    try {
                        if (response.body().getResponse().getCode() == 2000)
                            mEpostView.onSuccess(response.body());
                        else {
                            mEpostView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }

                    } catch (Exception ex) {

                        // Catches failures in the success branch, including a null body, and hands
                        // their message to mEpostView.
                        mEpostView.onError(ex.getMessage());

                    }

                } else {
                    try {
                        String error = response.errorBody().string().toString();

                        if (ErrorHandle.isJSONValid(error)) {
                            EpostModel mError = new Gson().fromJson(error, EpostModel.class);
                            mEpostView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mEpostView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        mEpostView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<EpostModel> call, Throwable t) {

                // A transport failure shows only the Toast.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Loads weekender e-post data for type through the API's getEpostWeekender, with the same
     * branching as getEPost.
     */
    @Override
    public void getEPostWeekender(String type) {
        // Like the other e-post calls, this one returns EpostModel and needs mEpostView to be set.
        Config.getApi(false).getEpostWeekender(type).enqueue(new Callback<EpostModel>() {
            @Override
            public void onResponse(Call<EpostModel> call, Response<EpostModel> response) {

                if (response.isSuccessful()) {
                    try {
                        if (response.body().getResponse().getCode() == 2000)
                            mEpostView.onSuccess(response.body());
                        else {
                            // A non-2000 envelope code becomes ErrorHandle's message for
                            // mEpostView. The model is not passed on.
                            mEpostView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }

                    } catch (Exception ex) {

                        mEpostView.onError(ex.getMessage());

                    }

                } else {
                    try {
                        String error = response.errorBody().string().toString();

                        if (ErrorHandle.isJSONValid(error)) {
                            EpostModel mError = new Gson().fromJson(error, EpostModel.class);
                            mEpostView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mEpostView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        mEpostView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<EpostModel> call, Throwable t) {

                // The Toast is the only signal when this request fails before producing a
                // response.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Loads one e-post issue for strDate, passing the map along. The date string is forwarded
     * without any parsing here.
     */
    @Override
    public void getSingleEPost(String strDate, Map<String, String> map) {
        // strDate comes first, then the map, matching the API's getSingleEpost parameters as
        // called here.
        Config.getApi(false).getSingleEpost(strDate, map).enqueue(new Callback<EpostModel>() {
            @Override
            public void onResponse(Call<EpostModel> call, Response<EpostModel> response) {

                if (response.isSuccessful()) {
                    try {
                        if (response.body().getResponse().getCode() == 2000)
                            mEpostView.onSuccess(response.body());
                        else {
                            mEpostView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }

                    } catch (Exception ex) {

                        // Example: if the server returns a 204, the body is null, the envelope
                        // read throws, and this line reports the exception's message.
                        mEpostView.onError(ex.getMessage());

                    }

                } else {
                    try {
                        String error = response.errorBody().string().toString();

                        if (ErrorHandle.isJSONValid(error)) {
                            EpostModel mError = new Gson().fromJson(error, EpostModel.class);
                            mEpostView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mEpostView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        mEpostView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<EpostModel> call, Throwable t) {

                // A transport failure for a dated issue ends in a Toast, with no view callback.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Loads one e-post item by id with the map, following the same flow as getSingleEPost and
     * reporting to mEpostView.
     */
    @Override
    public void getSingleEPostById(String id, Map<String, String> map) {
        // id is passed as a String and is not validated here, so an empty or unknown id is left to
        // the server's response codes.
        Config.getApi(false).getSingleEpostById(id, map).enqueue(new Callback<EpostModel>() {
            @Override
            public void onResponse(Call<EpostModel> call, Response<EpostModel> response) {

                if (response.isSuccessful()) {
                    try {
                        if (response.body().getResponse().getCode() == 2000)
                            mEpostView.onSuccess(response.body());
                        else {
                            mEpostView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }

                    } catch (Exception ex) {

                        mEpostView.onError(ex.getMessage());

                    }

                } else {
                    try {
                        String error = response.errorBody().string().toString();

                        if (ErrorHandle.isJSONValid(error)) {
                            EpostModel mError = new Gson().fromJson(error, EpostModel.class);
                            // The envelope code from the parsed error JSON selects the message
                            // through ErrorHandle.getError, as in every other method.
                            mEpostView.onError(ErrorHandle.getError(mError.getResponse().getCode()));

                        } else
                            mEpostView.onError(mContext.getResources().getString(R.string.request_failed));

                    } catch (IOException | RuntimeException e) {
                        mEpostView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<EpostModel> call, Throwable t) {

                // As throughout this presenter, onFailure only shows ErrorExtractor's text in a
                // Toast.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();

            }
        });
    }
}
