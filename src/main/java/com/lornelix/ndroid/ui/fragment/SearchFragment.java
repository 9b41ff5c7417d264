/*
 * Runs a paged article search screen. Submitting a query from the keyboard resets paging and asks
 * Searchv2Imp for page 1, and scrolling near the end of the list asks for the next page of the
 * same keyword. Replies come back through onSuccess and onError, which share page, isLoading,
 * isLastPage and keyword with the scroll listener. A generation counter drops replies that belong
 * to a superseded query. While the box is empty, a most-viewed list is shown, and tapping a row
 * fetches that article by path and opens the detail screen. A connectivity check swaps the content
 * for a no-connection layout that has a retry button.
 */
package com.lornelix.ndroid.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.action.MostViewedAction;
import com.lornelix.ndroid.model.article.ArticleItem;
import com.lornelix.ndroid.model.article.ArticleModel;
import com.lornelix.ndroid.model.article.ArticleMoreInChannel;
import com.lornelix.ndroid.model.search.SearchItem;
import com.lornelix.ndroid.model.search.SearchModel;
import com.lornelix.ndroid.presenter.article.ArticleImp;
import com.lornelix.ndroid.presenter.search.Searchv2Imp;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.ui.activity.ArticleDetailActivity;
import com.lornelix.ndroid.ui.adapter.search.SearchAdapter;
import com.lornelix.ndroid.util.CustomProgressDialog;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.util.LoadMostViewed;
import com.lornelix.ndroid.util.RecyclerViewScrollListener;
import com.lornelix.ndroid.util.SetupChannelColor;
import com.lornelix.ndroid.view.ArticleView;
import com.lornelix.ndroid.view.NewSearchv2View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives search replies only through the wrappers made by latestSearch, which forward to
 * onSuccess and onError here.
 */
public class SearchFragment extends Fragment implements NewSearchv2View  {

    /**
     * Its spinner serves as the loading indicator for both first-page searches and load-more
     * requests.
     */
    @BindView(R.id.swipeRefreshlayout) SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.rv_list) RecyclerView mRecyclerView;
    @BindView(R.id.ll_error) LinearLayout mLLError;
    @BindView(R.id.tv_error) TextView mTVError;
    @BindView(R.id.ll_more_article) LinearLayout mLLMoreArticle;
    @BindView(R.id.ll_more) LinearLayout mLLmore;
    @BindView(R.id.ll_all_mostview) LinearLayout mLLAllmostview;

    @BindView(R.id.et_search) EditText mEtSearch;
    @BindView(R.id.iv_close_search) ImageView mIvClose;

    @BindView(R.id.layout_no_connection) LinearLayout mLayoutNoConnection;
    @BindView(R.id.btn_retry_connection) Button mBtnRetryConnection;

    /**
     * Created once in onCreateView and kept when the view is rebuilt. It supplies the app type,
     * user id, user key and timestart.
     */
    private UserPreferences mUserPreferences;
    private SearchAdapter searchAdapter;

    /**
     * The 1-based page number sent with each request. It is raised before a load-more request and
     * lowered again by onError, so a failed page is asked for again.
     */
    private int page = 1;
    /**
     * True from the moment a request is sent until onSuccess or onError handles its reply. While
     * true, onLoadMore sends nothing.
     */
    private boolean isLoading = false;
    /**
     * Set once a reply holds fewer than 20 items, or once page 1 comes back empty or null. Cleared
     * whenever paging restarts.
     */
    private boolean isLastPage = false;

    /**
     * The last submitted query, not the live text of the search box. While it is empty,
     * searchLoadMore and the retry button send no request.
     */
    private String keyword = "";

    /** Counts the searches sent from page 1, so a reply to an earlier one can be told apart. */
    private int searchGeneration = 0;

    /**
     * Takes no arguments, so no Bundle is set.
     */
    public static SearchFragment newInstance() {
        SearchFragment fragmentSearch = new SearchFragment();
        return fragmentSearch;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The null check keeps one preferences object across view recreation, because the fragment
        // instance outlives its view.
        if (mUserPreferences == null) {
            mUserPreferences = UserPreferences.newInstance(getActivity());
        }
        return inflater.inflate(R.layout.activity_search_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every init method below reads the bound views.
        ButterKnife.bind(this, view);

        initRecyclerView();
        initSearch();
        initSwipeRefresh();
        setupNoConnectionLayout();
        checkInternetConnection();

    }

    private void initRecyclerView() {
        // A span count of 1 lays the results out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 1);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // Starts empty; rows arrive through addData in onSuccess.
        searchAdapter = new SearchAdapter(requireContext(), new ArrayList<>());
        mRecyclerView.setAdapter(searchAdapter);

        setScrollListener();
        // App type "tjp", in any letter case, loads the regular most-viewed feed; any other value
        // loads the weekender feed.
        if (mUserPreferences.getAppType().equalsIgnoreCase("tjp")) {
            setMostViewed(requireContext());
        } else {
            setMostViewedWeekender(requireContext());
        }

    }

    private void setScrollListener() {
        // Removing earlier listeners keeps a single onLoadMore handler. Each paging reset calls
        // this again after clearing the adapter.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {
                // The guard prevents overlapping requests and stops paging after the last page.
                // Example: with page 2 requested and its reply pending, further scrolling sends
                // nothing until the reply clears isLoading.
                if (!isLoading && !isLastPage) {
                    // The page is raised before sending; onError lowers it again if the request
                    // fails.
                    page++;
                    mSwipeRefreshLayout.setRefreshing(true);
                    searchLoadMore(keyword);
                }
            }
        });
    }

    private void initSearch() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the close icon and the most-viewed list change while the user types. No
                // request is sent until the search action.
                if (s.length() > 0) {
                    mIvClose.setVisibility(View.VISIBLE);
                    mLLAllmostview.setVisibility(View.GONE);

                } else {
                    mIvClose.setVisibility(View.GONE);
                    mLLAllmostview.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mIvClose.setOnClickListener(view -> {

            // Clearing the text fires onTextChanged, which hides the close icon and shows the
            // most-viewed list again.
            mEtSearch.getText().clear();

            // Resetting keyword lets the same query be submitted again, because the search action
            // ignores a query equal to keyword.
            keyword = "";
            searchAdapter.clearData();
            setScrollListener();

        });

        mEtSearch.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Surrounding spaces are trimmed, so " rain " and "rain" count as the same query.
                String query = view.getText().toString().trim();

                // Check internet connection when user initiates search
                checkInternetConnection();

                // Empty queries and repeats of the current keyword are ignored, so pressing search
                // twice on the same text sends only one request.
                if (!query.equals("") && !query.equals(keyword)) {
                    keyword = query;
                    // A new query restarts paging: page 1, no last page, an empty list and a fresh
                    // scroll listener. Then search raises the generation, so replies for the old
                    // query are dropped.
                    page = 1;
                    mLLError.setVisibility(View.GONE);
                    isLastPage = false;

                    searchAdapter.clearData();
                    setScrollListener();

                    search(keyword);
                }
                // Returning true consumes the search action; other editor actions return false and
                // keep their default handling.
                return true;
            }
            return false;
        });
    }

    private void initSwipeRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // Pull-to-refresh reloads the current keyword from page 1 and discards the rows loaded
            // so far.
            page = 1;
            isLastPage = false;

            searchAdapter.clearData();
            setScrollListener();

            search(keyword);
        });
    }

    private void search(String keyword) {
        // isLoading and the spinner are set before sending, so onLoadMore cannot start a second
        // request in the meantime.
        isLoading = true;
        mSwipeRefreshLayout.setRefreshing(true);
        // The counter is raised before latestSearch captures it, so only the wrapper made here
        // matches from now on. Wrappers from earlier searches, and from their load-more requests,
        // are then ignored.
        searchGeneration++;
        // The page goes out as a string; after a new query, page is 1, so "1" is sent.
        new Searchv2Imp(requireContext(), latestSearch()).newSearchv2(keyword, String.valueOf(page));
    }

    /**
     * Unlike search, this keeps the current generation. A load-more reply is therefore accepted as
     * long as no new first-page search has been sent since.
     */
    private void searchLoadMore(String keyword) {
        // Sends nothing while keyword is empty, for example after the close icon has cleared it.
        if (!keyword.equals("")) {
            isLoading = true;
            new Searchv2Imp(requireContext(), latestSearch())
                    .newSearchv2(keyword, String.valueOf(page));
        }
    }

    /**
     * Hands this view only the replies to the latest search, so a page of an earlier query never
     * joins the new query's list.
     */
    private NewSearchv2View latestSearch() {
        // Captured when the wrapper is made; each callback compares it with the counter at the
        // moment the reply arrives.
        final int generation = searchGeneration;
        return new NewSearchv2View() {
            @Override
            public void onSuccess(SearchModel searchModel) {
                if (generation == searchGeneration) {
                    SearchFragment.this.onSuccess(searchModel);
                }
            }

            @Override
            public void onError(String message) {
                if (generation == searchGeneration) {
                    SearchFragment.this.onError(message);
                }
            }
        };
    }

    @Override
    public void onSuccess(SearchModel searchModel) {
        // A reply can arrive after the fragment has left its activity; in that case views and
        // resources are not touched.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // A null model is handled the same way as null data.
        List<SearchItem> data = null;
        if (searchModel != null) {
            data = searchModel.getData();
        }

        // add item
        if (data != null && (page != 1 || !data.isEmpty())) {
            searchAdapter.addData(data);
        } else {
            // Reached when data is null, or when page 1 comes back empty: paging stops and the
            // not-found check runs. An empty later page takes the branch above, adds nothing, and
            // is then stopped by the size check below.
            isLastPage = true;
            showResultNotFound();
        }

        isLoading = false;
        mSwipeRefreshLayout.setRefreshing(false);

        // A page shorter than 20 items is taken as the last one. Example: page 1 with 20 items
        // leaves paging on; page 2 with 7 items is added and ends it.
        if (data != null && data.size() < 20) {
            isLastPage = true;
        }

        // The not-found message appears only if the adapter holds no rows after this reply.
        showResultNotFound();

    }


    private void showResultNotFound() {
        // The message names the submitted keyword, not the current text of the search box.
        if (searchAdapter != null && searchAdapter.getItemCount() == 0) {
            mLLError.setVisibility(View.VISIBLE);
            mTVError.setText(getString(R.string.search_not_found, keyword));

        }
    }


    /**
     * Inflates one row per most-viewed article into mLLMoreArticle. An empty list still makes
     * mLLmore visible, with no rows in it. Each call appends to the rows already present.
     */
    private void setmoreArticleViews(List<ArticleMoreInChannel> articleMoreInChannel,
                                     final Context context) {

        LayoutInflater vi = LayoutInflater.from(getActivity());

        mLLmore.setVisibility(View.VISIBLE);
        View v;

        if (articleMoreInChannel.size() > 0){
            for (int i = 0;i < articleMoreInChannel.size();i++){
                final ArticleMoreInChannel article = articleMoreInChannel.get(i);

                // attachToRoot is false, so the row takes the container's layout params and is
                // added only once, by addView below.
                v = vi.inflate(R.layout.item_search_most_view, mLLMoreArticle, false);
                ((TextView) v.findViewById(R.id.tv_title)).setText(article.getTitle());
                ((TextView) v.findViewById(R.id.tv_type)).setText(article.getChannel());
                ((TextView) v.findViewById(R.id.tv_post_date_from_now)).setVisibility(View.GONE);

                ImageView mImageThumbnail = v.findViewById(R.id.iv_image);

                // The small loading drawable serves as both placeholder and thumbnail while the
                // image loads; dontAnimate skips the fade into the final image.
                RequestOptions requestOptions =
                        new RequestOptions().placeholder(R.drawable.loading_small).dontAnimate();
                Glide.with(getActivity()).load(article.getImageUrl())
                        .apply(requestOptions)
                        .thumbnail(Glide.with(getActivity()).load(R.drawable.loading_small))
                        .into(mImageThumbnail);

                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the context captured when the most-viewed request was made;
                        // getArticleByPath later starts the detail activity with it.
                        getArticleByPath(article.getPath(),context);
                    }
                });

                mLLMoreArticle.addView(v);
            }
        }
    }

    private void setMostViewed(final Context context) {
        // The callback may fire after the fragment is detached, so each branch checks isAdded
        // before touching views.
        MostViewedAction.newInstance(requireContext(), mUserPreferences).getMostViewed(new LoadMostViewed() {
            @Override
            public void loadSuccess(List<ArticleMoreInChannel> articleMoreInChannel) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                setmoreArticleViews(articleMoreInChannel, context);
                // Closes the shared progress dialog once the rows are in place.
                CustomProgressDialog.stopDialog();
            }

            @Override
            public void loadError(String message) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                // A null error message falls back to a fixed text, so the toast always shows
                // something.
                if (message == null) {
                    message = "Failed to load data";
                }
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoad() {
            }
        });
    }

    /**
     * Same flow as setMostViewed, except that it asks MostViewedAction for the weekender feed.
     */
    private void setMostViewedWeekender(final Context context) {
        MostViewedAction.newInstance(requireContext(), mUserPreferences).getMostViewedWeekender(new LoadMostViewed() {
            @Override
            public void loadSuccess(List<ArticleMoreInChannel> articleMoreInChannel) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                setmoreArticleViews(articleMoreInChannel, context);
                CustomProgressDialog.stopDialog();
            }

            @Override
            public void loadError(String message) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                if (message == null) {
                    message = "Failed to load data";
                }
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoad() {
            }
        });
    }

    @Override
    public void onError(String message) {
        if (!isAdded() || getActivity() == null) {
            return;
        }

        // Clears loading so that scrolling can retry, and moves the page back one so the failed
        // page is requested again. Example: a failed page-3 load sets page to 2, and the next
        // onLoadMore raises it to 3 and resends. Page 1 stays at 1.
        isLoading = false;
        if (page > 1) {
            page--;
        }
        mSwipeRefreshLayout.setRefreshing(false);

        Context context = requireContext();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches one article by path and opens ArticleDetailActivity for it. The user headers are
     * added only when a non-empty user key is stored.
     */
    private void getArticleByPath(String path, final Context context) {
        Map<String, String> headerMap = new HashMap<String, String>();

        if (mUserPreferences.getUserKey() != null && !mUserPreferences.getUserKey().isEmpty()) {
            String uid = String.valueOf(mUserPreferences.getUserId());
            String key = mUserPreferences.getUserKey();
            String timestart = String.valueOf(mUserPreferences.getUserTimestart());

            // The token is Encrypt.md5 over the user id, key, timestart and a fixed suffix, joined
            // in that order. The first three are also sent as separate headers.
            String tokenNull = uid + key + timestart + "TOKEN_SALT_PLACEHOLDER";
            headerMap.put("userid", uid);
            headerMap.put("key", key);
            headerMap.put("timestart", timestart);
            headerMap.put("token", Encrypt.md5(tokenNull));
        }
        // Sent whether or not a user key exists.
        headerMap.put("x-tjpappid", "APP_ID_PLACEHOLDER");

        ArticleImp articleImp = new ArticleImp(getActivity(),
                new ArticleView() {
                    @Override public void onSuccess(ArticleModel articleModel) {
                        if (!isAdded() || getActivity() == null) {
                            return;
                        }
                        // Only the first returned article is used; an empty list opens nothing.
                        if (!articleModel.getData().isEmpty() && articleModel.getData().get(0) != null) {
                            ArticleItem article = articleModel.getData().get(0);

                            Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                            // When there is no channel or channel name, the colour of the
                            // latest-news channel and the paper-edition label are used instead.
                            if (article.getNewsChannel() == null || article.getNewsChannel().getName() == null) {
                                intent.putExtra("color", SetupChannelColor.getChannelColor(getActivity(), getActivity().getString(R.string.the_latest)));
                                intent.putExtra("channel", getActivity().getResources().getString(R.string.paper_edition));
                            } else {
                                intent.putExtra("color", SetupChannelColor.getChannelColor(getActivity(), article.getNewsChannel().getName()));
                                intent.putExtra("channel", article.getNewsChannel().getName());
                            }
                            intent.putExtra("path", article.getPath());
                            // A path starting with "longform" sets is_longform to true.
                            intent.putExtra("is_longform", article.getPath().startsWith("longform"));
                            // The whole article item goes along as Gson JSON in the "data" extra.
                            intent.putExtra("data", new Gson().toJson(article));
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (!isAdded() || getActivity() == null) {
                            return;
                        }
                        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                });
        articleImp.getArticleByPath(path, headerMap);
    }

    private void setupNoConnectionLayout() {
        android.util.Log.d("SearchFragment", "setupNoConnectionLayout called");
        // ButterKnife binds both as required views, so they are set once onViewCreated has bound
        // the layout; the else branch only logs.
        if (mLayoutNoConnection != null && mBtnRetryConnection != null) {
            android.util.Log.d("SearchFragment", "No connection views found, setting up click listener");
            mBtnRetryConnection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    android.util.Log.d("SearchFragment", "Retry button clicked");
                    // Check internet connection again
                    checkInternetConnection();

                    // Reset search state and try again
                    page = 1;
                    isLastPage = false;
                    if (searchAdapter != null) {
                        searchAdapter.clearData();
                    }
                    setScrollListener();

                    // Trigger search again, only when a query has been submitted
                    if (!keyword.equals("")) {
                        search(keyword);
                        // A search is now running, so the close icon is shown and the most-viewed
                        // list is hidden, matching the state after typing.
                        mIvClose.setVisibility(View.VISIBLE);
                        mLLAllmostview.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            android.util.Log.e("SearchFragment", "No connection views are null - mLayoutNoConnection: " + mLayoutNoConnection + ", mBtnRetryConnection: " + mBtnRetryConnection);
        }
    }

    private void checkInternetConnection() {
        // Only switches which layout is visible; the callers go on to send their requests whatever
        // the result.
        boolean connected = isNetworkAvailable();
        android.util.Log.d("SearchFragment", "Network available: " + connected);

        if (connected) {
            android.util.Log.d("SearchFragment", "Showing main content");
            showMainContent();
        } else {
            android.util.Log.d("SearchFragment", "Showing no connection layout");
            showNoConnectionLayout();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            // A network counts only if it runs over Wi-Fi, cellular or Ethernet and reports both
            // the internet capability and validation. Null capabilities count as offline, as does
            // Wi-Fi whose internet access the system has not validated.
            boolean hasNetwork = networkCapabilities != null &&
                    (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                     networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                     networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) &&
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            android.util.Log.d("SearchFragment", "Network capabilities check: " + hasNetwork);
            return hasNetwork;
        }
        android.util.Log.d("SearchFragment", "ConnectivityManager is null");
        return false;
    }

    private void showNoConnectionLayout() {
        android.util.Log.d("SearchFragment", "showNoConnectionLayout called");
        if (mLayoutNoConnection != null) {
            // The list area, the not-found message and the most-viewed list are hidden, so that
            // only the no-connection layout shows.
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mLLError.setVisibility(View.GONE);
            mLLAllmostview.setVisibility(View.GONE);
            mLayoutNoConnection.setVisibility(View.VISIBLE);
            android.util.Log.d("SearchFragment", "No connection layout visibility set to VISIBLE");
        } else {
            android.util.Log.e("SearchFragment", "mLayoutNoConnection is null");
        }
    }

    private void showMainContent() {
        android.util.Log.d("SearchFragment", "showMainContent called");
        if (mLayoutNoConnection != null) {
            mLayoutNoConnection.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            // Restores the most-viewed list only while the search box is empty. mLLError is left as it was.
            mLLAllmostview.setVisibility(mEtSearch.getText().length() > 0 ? View.GONE : View.VISIBLE);
            android.util.Log.d("SearchFragment", "Main content visibility restored");
        } else {
            android.util.Log.e("SearchFragment", "mLayoutNoConnection is null");
        }
    }

}
