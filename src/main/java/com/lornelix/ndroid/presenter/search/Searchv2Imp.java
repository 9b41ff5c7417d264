/*
 * Searches articles in two ways. The Retrofit API from Config takes a keyword and a page and
 * delivers a parsed SearchModel to a NewSearchv2View. A background HttpURLConnection download
 * passes its raw text to a SearchView. The constructor used decides which view field is set, so
 * newSearchv2 needs the NewSearchv2View constructor and search needs the SearchView one. Unlike
 * SearchImp's Retrofit path, a network failure here reaches the view through onError instead of a
 * toast.
 */
package com.lornelix.ndroid.presenter.search;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.search.SearchModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.NewSearchView;
import com.lornelix.ndroid.view.NewSearchv2View;
import com.lornelix.ndroid.view.SearchView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Searchv2Imp implements Searchv2Presenter {
    private SearchView mSearchView;
    private NewSearchView mNewSearchView;
    private NewSearchv2View mNewSearchv2View;
    private Context mContext;

    /**
     * Constructor for callers of search; only mSearchView is set.
     */
    public Searchv2Imp(Context context, SearchView mostViewedView){
        mContext = context;
        mSearchView = mostViewedView;
    }

    /**
     * Constructor for callers of newSearchv2; only mNewSearchv2View is set.
     */
    public Searchv2Imp(Context context, NewSearchv2View newSearchView){
        mContext = context;
        mNewSearchv2View = newSearchView;
    }

    @Override
    public void search(String s, final String version, final String searchAPIPath, final String apiUrl,
                       final String languageCode) {
        // Only s and languageCode end up in the URL, as keyword and start. A new task is created
        // on every call because an AsyncTask cannot be executed twice.
        new DownloadWebPageTask(s, version, searchAPIPath, apiUrl, languageCode).execute();
    }

    @Override
    public void newSearchv2(String keyword, String page) {
        // Retrofit converts the body to SearchModel, and page is passed unchanged as the second
        // argument of searchArticlev2.
        Config.getApi(false).searchArticlev2(keyword,page).enqueue(new Callback<SearchModel>() {
            @Override
            public void onResponse(Call<SearchModel> call, Response<SearchModel> response) {
                // Any 2xx reply is forwarded without checking a code inside the body. A non-2xx
                // reply gets only the generic request_failed text, and its error body is not read.
                if (response.isSuccessful()) {
                    mNewSearchv2View.onSuccess(response.body());
                } else {
                    mNewSearchv2View.onError(mContext.getResources().getString(R.string.request_failed));
                }
            }

            @Override
            public void onFailure(Call<SearchModel> call, Throwable t) {
                // The view shows the message and stops its spinner, so the list can load again.
                mNewSearchv2View.onError(ErrorExtractor.getError(mContext,t));
            }
        });
    }

    private class DownloadWebPageTask extends AsyncTask<String, Void, String> {
        /**
         * Constructor arguments are kept under different names: version in apiKey, searchAPIPath
         * in apiSearchKey, apiUrl in responseType, and languageCode in start.
         */
        String keyword;
        String apiKey;
        String apiSearchKey;
        String responseType;
        String start;

        DownloadWebPageTask(String keyword, final String version, final String searchAPIPath, final String apiUrl,
                       final String languageCode){
            this.keyword = keyword;
            this.apiKey = version;
            this.apiSearchKey = searchAPIPath;
            this.responseType = apiUrl;
            this.start = languageCode;
        }

        @Override
        protected String doInBackground(String... urls) {
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            try{
                // Without the search.endpoint property the default base is used. For example,
                // keyword cats and start 0 end the URL with /v1/search?q=cats&start=0, where start
                // is the languageCode argument.
                String url = System.getProperty("search.endpoint", "https://api.news-service.example") + "/v1/search?q=" + keyword + "&start=" + start;
                Log.d("url", url);
                URL myUrl = new URL(url);


                // Create a connection
                connection =
                        (HttpURLConnection)myUrl.openConnection();

                // Only status 200 is accepted. Any other status throws, and the catch returns
                // null as the result.
                if (connection.getResponseCode() != 200) {
                    throw new IOException(connection.getResponseMessage());
                }

                // Read data
                reader = new BufferedReader(new
                        InputStreamReader(connection.getInputStream()));

                StringBuilder stringBuilder = new StringBuilder();

                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Lines lose their endings in readLine, so each one gets a newline again, and
                    // the returned text ends with one.
                    stringBuilder.append(line + "\n");
                }

                // Close reader connections
                reader.close();
                connection.disconnect();

                return stringBuilder.toString();


            } catch(Exception e) {
                // A failure yields null, and onPostExecute reports it instead of calling
                // onSuccess.
                return null;
            } finally {
                // These closes run on every path, including after an exception thrown before the
                // earlier close; closing a reader that is already closed has no effect.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }


        @Override
        protected void onPostExecute(String result) {
            // This runs on the main thread, so the UI calls are made here. A null result from
            // doInBackground shows a toast and skips mSearchView.
            if (result == null) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.request_failed), Toast.LENGTH_LONG).show();
                return;
            }
            mSearchView.onSuccess(result);
        }
    }
}
