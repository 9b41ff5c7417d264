/*
 * Fetches video, photo and podcast lists and single-item details from the remote API and passes
 * each outcome to a MultimediaView. Every public method builds a Retrofit call through
 * Config.getApi(false), enqueues it, and handles the reply in an anonymous Callback. A 2xx reply
 * whose body code is 2000 goes to onSuccess. Any other body code, or a JSON error body, goes to
 * onError through ErrorHandle.getError, and an unreadable error body becomes the request_failed
 * string. Transport failures skip the view and show a long Toast; the six methods share the two
 * fields and this callback logic, differing only in the endpoint called.
 */
package com.lornelix.ndroid.presenter.multimedia;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.multimedia.MultimediaModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.MultimediaView;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MultimediaImp implements MultimediaPresenter{

    /**
     * Receives every outcome except transport failures, which are shown as a Toast instead of
     * reaching this view.
     */
    private MultimediaView mMultimediaView;
    /**
     * Used both to load the request_failed string resource and as the Toast context, and kept for
     * as long as this presenter lives.
     */
    private Context mContext;

    /**
     * Both collaborators are stored as given and used only later, from inside the asynchronous
     * callbacks.
     */
    public MultimediaImp(Context mContext, MultimediaView mMultimediaView) {
        this.mContext = mContext;
        this.mMultimediaView = mMultimediaView;
    }

    @Override
    public void getVideo(String page, String size) {
        // enqueue returns at once and the callback runs when the reply or failure arrives, so
        // several calls may be in flight together and all report to the same view.
        Config.getApi(false).getVideo(page, size).enqueue(new Callback<MultimediaModel>() {
            @Override
            public void onResponse(Call<MultimediaModel> call, Response<MultimediaModel> response) {
                // isSuccessful is true only for HTTP 2xx, and only then is the reply decoded into
                // body() as a MultimediaModel.
                if (response.isSuccessful()) {
                    // An HTTP 200 still counts as an error unless the body's own code is exactly
                    // 2000; for example, a body code of 4001 ends in
                    // onError(ErrorHandle.getError(4001)).
                    if(response.body().getResponse().getCode() == 2000) {
                        mMultimediaView.onSuccess(response.body());
                    } else {
                        mMultimediaView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }
                } else {

                    try {
                        // For a non-2xx status the payload sits in errorBody, which is read in
                        // full as text here and can be consumed only once.
                        String strjson = response.errorBody().string().toString();

                        // Only text that ErrorHandle.isJSONValid accepts is handed to Gson;
                        // anything else, such as an HTML error page, maps straight to
                        // request_failed.
                        if(ErrorHandle.isJSONValid(strjson)) {
                            Gson gson = new Gson();
                            // The error payload is decoded with the same MultimediaModel shape so
                            // that its response code can be read the same way as on success.
                            MultimediaModel mm = gson.fromJson(strjson, MultimediaModel.class);
                            mMultimediaView.onError(ErrorHandle.getError(mm.getResponse().getCode()));

                        } else {
                            mMultimediaView.onError(mContext.getResources().getString(R.string.request_failed));
                        }

                    } catch (IOException | RuntimeException e) {
                        // Reached when reading the body throws IOException, or when Gson or a
                        // missing nested field throws at runtime; both collapse to the generic
                        // message.
                        mMultimediaView.onError(mContext.getResources().getString(R.string.request_failed));
                    }

                }
            }

            @Override
            public void onFailure(Call<MultimediaModel> call, Throwable t) {

                // onFailure fires when no HTTP reply was obtained, for example no network or a
                // timeout; the view's onError is not called, and the user sees only
                // ErrorExtractor's text.
                Toast toast = Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    @Override
    public void getPhoto(String page, String size) {
        // Follows the same flow as getVideo, but against the photo list endpoint with the same
        // page and size strings.
        Config.getApi(false).getPhoto(page, size).enqueue(new Callback<MultimediaModel>() {
            @Override
            public void onResponse(Call<MultimediaModel> call, Response<MultimediaModel> response) {
                if (response.isSuccessful()) {
                    // The body code decides success here as well; HTTP status alone is not enough.
                    if(response.body().getResponse().getCode() == 2000) {
                        mMultimediaView.onSuccess(response.body());
                    } else {
                        mMultimediaView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }
                } else {

                    try {
                        String strjson = response.errorBody().string().toString();

                        // A JSON error body is decoded for its code; a non-JSON body falls through
                        // to the resource string.
                        if(ErrorHandle.isJSONValid(strjson)) {
                            Gson gson = new Gson();
                            MultimediaModel mm = gson.fromJson(strjson, MultimediaModel.class);
                            mMultimediaView.onError(ErrorHandle.getError(mm.getResponse().getCode()));

                        } else {
                            mMultimediaView.onError(mContext.getResources().getString(R.string.request_failed));
                        }

                    } catch (IOException | RuntimeException e) {
                        // IO errors while reading errorBody and runtime errors from decoding both
                        // end here.
                        mMultimediaView.onError(mContext.getResources().getString(R.string.request_failed));
                    }

                }
            }

            @Override
            public void onFailure(Call<MultimediaModel> call, Throwable t) {

                // Transport failures for the photo list surface only as a Toast.
                Toast toast = Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    @Override
    public void getPodcast(String page, String size) {
        // Follows the same flow as getVideo, but against the podcast list endpoint.
        Config.getApi(false).getPodcast(page, size).enqueue(new Callback<MultimediaModel>() {
            @Override
            public void onResponse(Call<MultimediaModel> call, Response<MultimediaModel> response) {
                if (response.isSuccessful()) {
                    if(response.body().getResponse().getCode() == 2000) {
                        mMultimediaView.onSuccess(response.body());
                    } else {
                        mMultimediaView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }
                } else {

                    try {
                        // The error body text is read once and reused for both the JSON check and
                        // Gson.
                        String strjson = response.errorBody().string().toString();

                        if(ErrorHandle.isJSONValid(strjson)) {
                            Gson gson = new Gson();
                            MultimediaModel mm = gson.fromJson(strjson, MultimediaModel.class);
                            mMultimediaView.onError(ErrorHandle.getError(mm.getResponse().getCode()));

                        } else {
                            mMultimediaView.onError(mContext.getResources().getString(R.string.request_failed));
                        }

                    } catch (IOException | RuntimeException e) {
                        // Any exception in the error branch gives the view the generic
                        // request_failed text.
                        mMultimediaView.onError(mContext.getResources().getString(R.string.request_failed));
                    }

                }
            }

            @Override
            public void onFailure(Call<MultimediaModel> call, Throwable t) {

                Toast toast = Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    @Override
    public void getPhotoDetail(String path, Map<String, String> properties) {
        // All three detail methods call the same getMultimediaByPath endpoint with the caller's
        // path and property map, so the kind of item returned depends only on those arguments.
        Config.getApi(false).getMultimediaByPath(path, properties).enqueue(new Callback<MultimediaModel>() {
            @Override
            public void onResponse(Call<MultimediaModel> call, Response<MultimediaModel> response) {
                if (response.isSuccessful()) {
                    if(response.body().getResponse().getCode() == 2000) {
                        // A single item arrives in the same MultimediaModel wrapper as the lists
                        // and goes to the same onSuccess.
                        mMultimediaView.onSuccess(response.body());
                    } else {
                        mMultimediaView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }
                } else {

                    try {
                        String strjson = response.errorBody().string().toString();

                        if(ErrorHandle.isJSONValid(strjson)) {
                            Gson gson = new Gson();
                            MultimediaModel mm = gson.fromJson(strjson, MultimediaModel.class);
                            // Error codes are translated by ErrorHandle.getError exactly as for
                            // list calls.
                            mMultimediaView.onError(ErrorHandle.getError(mm.getResponse().getCode()));

                        } else {
                            mMultimediaView.onError(mContext.getResources().getString(R.string.request_failed));
                        }

                    } catch (IOException | RuntimeException e) {
                        mMultimediaView.onError(mContext.getResources().getString(R.string.request_failed));
                    }

                }
            }

            @Override
            public void onFailure(Call<MultimediaModel> call, Throwable t) {

                Toast toast = Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    @Override
    public void getVideoDetail(String path, Map<String, String> properties) {
        // Sends the same request as getPhotoDetail; only the method name differs.
        Config.getApi(false).getMultimediaByPath(path, properties).enqueue(new Callback<MultimediaModel>() {
            @Override
            public void onResponse(Call<MultimediaModel> call, Response<MultimediaModel> response) {
                if (response.isSuccessful()) {
                    if(response.body().getResponse().getCode() == 2000) {
                        mMultimediaView.onSuccess(response.body());
                    } else {
                        mMultimediaView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }
                } else {

                    try {
                        String strjson = response.errorBody().string().toString();

                        if(ErrorHandle.isJSONValid(strjson)) {
                            Gson gson = new Gson();
                            MultimediaModel mm = gson.fromJson(strjson, MultimediaModel.class);
                            // The code from the decoded error body is turned into the message the
                            // view shows.
                            mMultimediaView.onError(ErrorHandle.getError(mm.getResponse().getCode()));

                        } else {
                            mMultimediaView.onError(mContext.getResources().getString(R.string.request_failed));
                        }

                    } catch (IOException | RuntimeException e) {
                        mMultimediaView.onError(mContext.getResources().getString(R.string.request_failed));
                    }

                }
            }

            @Override
            public void onFailure(Call<MultimediaModel> call, Throwable t) {

                Toast toast = Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    @Override
    public void getPodcastDetail(String path, Map<String, String> properties) {
        // Sends the same request as the other two detail methods.
        Config.getApi(false).getMultimediaByPath(path, properties).enqueue(new Callback<MultimediaModel>() {
            @Override
            public void onResponse(Call<MultimediaModel> call, Response<MultimediaModel> response) {
                if (response.isSuccessful()) {
                    if(response.body().getResponse().getCode() == 2000) {
                        mMultimediaView.onSuccess(response.body());
                    } else {
                        mMultimediaView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }
                } else {

                    try {
                        String strjson = response.errorBody().string().toString();

                        if(ErrorHandle.isJSONValid(strjson)) {
                            Gson gson = new Gson();
                            MultimediaModel mm = gson.fromJson(strjson, MultimediaModel.class);
                            mMultimediaView.onError(ErrorHandle.getError(mm.getResponse().getCode()));

                        } else {
                            mMultimediaView.onError(mContext.getResources().getString(R.string.request_failed));
                        }

                    } catch (IOException | RuntimeException e) {
                        // Read or decode failures in the error branch end with the generic
                        // message.
                        mMultimediaView.onError(mContext.getResources().getString(R.string.request_failed));
                    }

                }
            }

            @Override
            public void onFailure(Call<MultimediaModel> call, Throwable t) {

                // As with every other call here, a failed transport shows a long Toast and leaves
                // the view uninformed.
                Toast toast = Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }
}
