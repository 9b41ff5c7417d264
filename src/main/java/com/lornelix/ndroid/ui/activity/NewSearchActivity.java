/*
 * Runs the search screen: a keyword submitted from the keyboard is fetched page by page into a
 * single-column list. Pull-to-refresh restarts the current keyword at page 1, and scrolling near
 * the end requests the next page. The fields page, isLoading, isLastPage, keyword and
 * searchGeneration are shared by the submit, refresh, scroll and reply paths. Each new search
 * bumps searchGeneration so that replies from an earlier search are dropped. While the field is
 * empty, a block of most-viewed articles is shown, and tapping one fetches that article by path
 * and opens its detail screen. A network check can swap the content and bottom bar for a
 * no-connection layout whose retry button recreates the activity.
 */
package com.lornelix.ndroid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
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
import com.lornelix.ndroid.ui.adapter.search.SearchAdapter;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.ui.core.BottomNavigationHandler;
import com.lornelix.ndroid.util.CustomProgressDialog;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.util.LoadMostViewed;
import com.lornelix.ndroid.util.RecyclerViewScrollListener;
import com.lornelix.ndroid.util.SetupChannelColor;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.view.ArticleView;
import com.lornelix.ndroid.view.NewSearchv2View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements BottomNavigationHandler so that the shared bottom bar can be wired here and its
 * search item marked as selected.
 */
public class NewSearchActivity extends BaseActivity implements BottomNavigationHandler {
    public static final String TAG = "SearchActivity";

    @BindView(R.id.swipeRefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.ll_error)
    LinearLayout mLLError;

    @BindView(R.id.tv_error)
    TextView mTVError;

    @BindView(R.id.ll_more_article)
    LinearLayout mLLMoreArticle;

    @BindView(R.id.ll_more)
    LinearLayout mLLmore;

    @BindView(R.id.ll_all_mostview)
    LinearLayout mLLAllmostview;

    @BindView(R.id.et_search)
    EditText mEtSearch;

    @BindView(R.id.iv_close_search)
    ImageView mIvClose;

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.search);
    }

    @Override
    protected int setToolbarColor() {
        return Shortcut.getAttributeColor(this, R.attr.colorPrimary);
    }

    @Override
    protected int setIconColor() {
        return ContextCompat.getColor(this, android.R.color.white);
    }

    @Override
    protected int setTitleColor() {
        return Shortcut.getAttributeColor(this, R.attr.textPrimaryLight);
    }

    @Override
    protected boolean isToolbarHasBack() {
        return true;
    }

    /**
     * Holds the results list; every fresh search, refresh and close clears it before new pages are
     * appended.
     */
    SearchAdapter searchAdapter;
    /**
     * 1-based page number sent with each request; onLoadMore raises it before a load-more, and a
     * failed load-more lowers it again.
     */
    int page = 1;
    /**
     * Any reply shorter than this ends paging: 20 items means more may follow, while 13 items sets
     * isLastPage.
     */
    private static final int PAGE_SIZE = 20;
    private int loadMorePage = 1;
    boolean initialSearch = true;

    /**
     * Set while a request is in flight so that onLoadMore cannot start a second one.
     */
    private boolean isLoading = false;
    /**
     * Blocks further load-more until a new submit or a refresh resets it to false.
     */
    private boolean isLastPage = false;
    /**
     * Last submitted query; empty means no active search, which makes load-more a no-op.
     */
    private String keyword = "";
    private String temporaryKeyword = "";
    /**
     * Request counter checked by every reply callback; for example, search "a" takes 1, then
     * search "b" takes 2, so a late reply for "a" sees 1 != 2 and is ignored.
     */
    private int searchGeneration = 0;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_search_new;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // The adapter must exist before any handler can clear it, and setupBottomNavigation must
        // run before setSelectedNavItem, which does nothing while bottomNavigationView is null.
        initRecyclerView();
        initSearch();
        initSwipeRefresh();
        setupBottomNavigation();
        setSelectedNavItem(R.id.navigation_search);
        setupNoConnectionLayout();
        // Runs after the bottom bar is assigned, so being offline at start hides the bar along
        // with the content.
        checkInternetConnection();
    }

    @Override
    protected Toolbar setToolbar() {
        // Returns null, so no toolbar view is handed to the base class even though the title and
        // color getters above supply values.
        return null;
    }

    private void initRecyclerView() {
        // A span count of 1 lays the grid out as a single vertical column.
        final GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 1);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        searchAdapter = new SearchAdapter(this, new ArrayList<SearchItem>());
        mRecyclerView.setAdapter(searchAdapter);
        setScrollListener();

        // Most-viewed articles are requested once here, independent of any search.
        setMostViewed(this);
    }

    private BottomNavigationView bottomNavigationView;
    
    @Override
    public void setupBottomNavigation() {
        // Kept in a field so that setSelectedNavItem and the connectivity layouts can show, hide
        // or select it later.
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(
                item -> {
                    switch (item.getItemId()) {
                        case R.id.navigation_home:
                            // Navigate to Home (Main activity)
                            startActivity(new Intent(this, MainActivity.class));
                            // Finishing after starting the other tab replaces this screen rather
                            // than stacking it.
                            finish();
                            return true;
                        case R.id.navigation_search:
                            // Already on Search page
                            return true;
                        case R.id.navigation_epost:
                            // Navigate to Epost
                            startActivity(new Intent(this, EpostListActivity.class));
                            finish();
                            return true;
                        case R.id.navigation_account:
                            // Navigate to Account
                            startActivity(new Intent(this, AccountActivity.class));
                            finish();
                            return true;
                        default:
                            // Returning false for unknown ids leaves the current selection as it
                            // is.
                            return false;
                    }
                });
    }

    @Override
    public void setSelectedNavItem(int itemId) {
        // Guards calls made before setupBottomNavigation has assigned the view.
        if (bottomNavigationView != null) {
            bottomNavigationView.setSelectedItemId(itemId);
        }
    }

    private void setScrollListener() {
        // Clearing first means the repeated calls from submit, refresh and close leave exactly one
        // listener, instead of stacking several that would each fire onLoadMore.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(
                new RecyclerViewScrollListener() {
                    @Override
                    public void onLoadMore() {
                        // Skips the request while one is in flight, after the last page, or when
                        // no keyword has been submitted.
                        if (isLoading || isLastPage || keyword.equals("")) {
                            return;
                        }
                        // The page is advanced before the request; searchLoadMore's error path
                        // undoes it so the same page is retried.
                        page++;
                        // The spinner is turned on here because searchLoadMore, unlike search,
                        // does not turn it on itself.
                        mSwipeRefreshLayout.setRefreshing(true);
                        searchLoadMore(keyword);
                    }

                    @Override
                    public void onScrollUp() {}

                    @Override
                    public void onScrollDown() {}
                });
    }

    /*search kata kunci*/
    private void initSearch() {
        // The watcher only toggles the close icon and the most-viewed block; searches start only
        // from the keyboard search action below.
        mEtSearch.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence charSequence, int i, int i1, int i2) {}

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Hides the most-viewed block as soon as there is text, giving the space
                        // to results.
                        if (charSequence.length() > 0) {
                            mIvClose.setVisibility(View.VISIBLE);
                            mLLAllmostview.setVisibility(View.GONE);
                        } else {
                            mIvClose.setVisibility(View.GONE);
                            mLLAllmostview.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {}
                });

        mIvClose.setOnClickListener(
                view -> {
                    // Clearing the text fires the watcher, which hides the icon and brings back
                    // most-viewed; resetting keyword stops load-more and lets the same word be
                    // submitted again.
                    mEtSearch.getText().clear();
                    keyword = "";
                    searchAdapter.clearData();
                    setScrollListener();
                });

        mEtSearch.setOnEditorActionListener(
                (v, actionId, event) -> {
                    // Only the search action is handled; it returns true even when the input is
                    // ignored, and other actions return false so that default handling runs.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        String input = v.getText().toString().trim();
                        // Input is trimmed, so after searching "news", submitting " news " does
                        // nothing; a new word resets page, error view, isLastPage, list and scroll
                        // listener before searching.
                        if (!input.equals("") && !input.equals(keyword)) {
                            keyword = input;
                            page = 1;
                            mLLError.setVisibility(View.GONE);
                            isLastPage = false;
                            searchAdapter.clearData();
                            setScrollListener();
                            search(keyword);
                        }
                        return true;
                    }
                    return false;
                });
    }

    private void initSwipeRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(
                () -> {
                    // Reruns the current keyword from page 1 with the same reset steps as a new
                    // submit.
                    page = 1;
                    mLLError.setVisibility(View.GONE);
                    isLastPage = false;
                    searchAdapter.clearData();
                    setScrollListener();
                    search(keyword);
                });
    }

    /*end search kata kunci*/

    /* search with kata kunci*/
    private void search(String filter) {
        // isLoading is set before the request so that scrolling cannot start a load-more at the
        // same time.
        isLoading = true;
        mSwipeRefreshLayout.setRefreshing(true);
        // Connectivity is rechecked on each search; going offline swaps in the no-connection
        // layout, but the request below is still sent.
        checkInternetConnection();
        // The pre-increment gives this search a new generation; searchLoadMore reuses the current
        // value without raising it, so its pages belong to the search that started them.
        final int generation = ++searchGeneration;
        NewSearchv2View newSearchv2View =
                new NewSearchv2View() {
                    @Override
                    public void onSuccess(SearchModel searchModel) {
                        if (generation != searchGeneration) {
                            return;
                        }
                        List<SearchItem> searchItems =
                                searchModel != null ? searchModel.getData() : null;
                        // Null data, or an empty first page, ends paging and shows the not-found
                        // message; otherwise the items are appended.
                        if (searchItems == null || (page == 1 && searchItems.isEmpty())) {
                            isLastPage = true;
                            showResultNotFound();
                        } else {
                            searchAdapter.addData(searchItems);
                        }
                        isLoading = false;
                        mSwipeRefreshLayout.setRefreshing(false);
                        // A short page ends paging; for example, 7 items on page 1 sets
                        // isLastPage, so scrolling asks for nothing more.
                        if (searchItems != null && searchItems.size() < PAGE_SIZE) {
                            isLastPage = true;
                        }
                        // This only has an effect when the adapter is empty, so it changes nothing
                        // after a non-empty page.
                        showResultNotFound();
                    }

                    @Override
                    public void onError(String message) {
                        // A stale error is ignored in the same way as a stale success; a current
                        // one leaves the list and page as they were and shows the message.
                        if (generation != searchGeneration) {
                            return;
                        }
                        isLoading = false;
                        mSwipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(NewSearchActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                };
        Searchv2Imp searchv2Imp = new Searchv2Imp(this, newSearchv2View);
        // The page is sent as a string, for example "1" for a fresh search.
        searchv2Imp.newSearchv2(filter, String.valueOf(page));
    }

    /**
     * The parameter shadows the keyword field; onLoadMore passes that field in.
     */
    private void searchLoadMore(String keyword) {
        if (keyword.equals("")) {
            return;
        }
        isLoading = true;
        // The generation is captured without being raised, so if a new search starts while this
        // page is loading, this reply is dropped.
        final int generation = searchGeneration;
        NewSearchv2View newSearchv2View =
                new NewSearchv2View() {
                    @Override
                    public void onSuccess(SearchModel searchModel) {
                        if (generation != searchGeneration) {
                            return;
                        }
                        List<SearchItem> searchItems =
                                searchModel != null ? searchModel.getData() : null;
                        // Null or empty data ends paging without touching the list.
                        if (searchItems != null && !searchItems.isEmpty()) {
                            searchAdapter.addData(searchItems);
                        } else {
                            isLastPage = true;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        isLoading = false;
                        // A non-empty but short page also ends paging; for example, 20 items keeps
                        // it open while 19 closes it.
                        if (searchItems != null && searchItems.size() < PAGE_SIZE) {
                            isLastPage = true;
                        }
                        showResultNotFound();
                    }

                    @Override
                    public void onError(String message) {
                        if (generation != searchGeneration) {
                            return;
                        }
                        // Undoes the increment from onLoadMore; for example, if page 3 fails, page
                        // goes back to 2, and the next scroll asks for page 3 again.
                        page--;
                        isLoading = false;
                        mSwipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(NewSearchActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                };
        Searchv2Imp searchv2Imp = new Searchv2Imp(this, newSearchv2View);
        searchv2Imp.newSearchv2(keyword, String.valueOf(page));
    }

    private void showResultNotFound() {
        // The error block appears only when the list is empty, and the message is filled with the
        // current keyword.
        if (searchAdapter != null && searchAdapter.getItemCount() == 0) {
            mLLError.setVisibility(View.VISIBLE);
            mTVError.setText(getResources().getString(R.string.search_not_found, keyword));
        }
    }

    /**
     * Builds one tappable row per most-viewed article and appends it to mLLMoreArticle; rows are
     * added rather than replaced, and the section is shown even for an empty list.
     */
    private void setmoreArticleViews(
            List<ArticleMoreInChannel> articleMoreInChannel, final Context context) {
        LayoutInflater inflater = LayoutInflater.from(this);
        mLLmore.setVisibility(View.VISIBLE);
        if (articleMoreInChannel.size() > 0) {
            for (int i = 0; i < articleMoreInChannel.size(); i++) {
                final ArticleMoreInChannel mArticleItem = articleMoreInChannel.get(i);
                View view =
                        inflater.inflate(
                                R.layout.item_search_most_view, mLLMoreArticle, false);

                ((TextView) view.findViewById(R.id.tv_title)).setText(mArticleItem.getTitle());
                ((TextView) view.findViewById(R.id.tv_type)).setText(mArticleItem.getChannel());
                ((TextView) view.findViewById(R.id.tv_post_date_from_now)).setVisibility(View.GONE);

                ImageView ivImage = view.findViewById(R.id.iv_image);
                // Glide is tied to the application context rather than this activity, and it shows
                // the small loading drawable as both placeholder and thumbnail until the image
                // arrives, without a fade.
                Glide.with(getApplicationContext())
                        .load(mArticleItem.getImageUrl())
                        .apply(RequestOptions.placeholderOf(R.drawable.loading_small).dontAnimate())
                        .thumbnail(
                                Glide.with(getApplicationContext()).load(R.drawable.loading_small))
                        .into(ivImage);
                view.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping a row fetches the full article by its path before
                                // opening the detail screen.
                                getArticleByPath(mArticleItem.getPath(), context);
                            }
                        });
                mLLMoreArticle.addView(view);
            }
        }
    }

    /**
     * On success, the rows are built and the shared progress dialog is dismissed; on error, a
     * toast shows the message, or a fallback text when the message is null.
     */
    private void setMostViewed(final Context context) {
        MostViewedAction mostViewedAction =
                MostViewedAction.newInstance(this, getUserPreferences());
        mostViewedAction.getMostViewed(
                new LoadMostViewed() {
                    @Override
                    public void onLoad() {}

                    @Override
                    public void loadSuccess(List<ArticleMoreInChannel> list) {
                        setmoreArticleViews(list, context);
                        CustomProgressDialog.stopDialog();
                    }

                    @Override
                    public void loadError(String e) {
                        if (e == null) {
                            e = "Failed to load data";
                        }
                        Toast.makeText(getApplicationContext(), e, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds the request params and, on success, opens the first returned article in
     * ArticleDetailActivity.
     */
    private void getArticleByPath(String path, final Context context) {
        Map<String, String> params = new HashMap<>();
        // only if user logged in
        if (getUserPreferences().getUserKey() != null
                && !getUserPreferences().getUserKey().isEmpty()) {
            // The token is the MD5 of userid, key, timestart and the secret concatenated in that
            // order; for example, userid "5", key "k" and timestart "100" give md5("5k100" +
            // secret), so changing the order changes the token.
            String userid = String.valueOf(getUserPreferences().getUserId());
            String key = getUserPreferences().getUserKey();
            String timestart = String.valueOf(getUserPreferences().getUserTimestart());
            String secretKey = "YOUR_CLIENT_API_SECRET";
            String signOri = userid + key + timestart + secretKey;
            String signKey = Encrypt.md5(signOri);
            params.put("userid", userid);
            params.put("key", key);
            params.put("timestart", timestart);
            params.put("token", signKey);
        }
        // app id header
        params.put("x-tjpappid", "YOUR_TJP_APP_ID");

        ArticleView responseview =
                new ArticleView() {
                    @Override
                    public void onSuccess(ArticleModel articleModel) {
                        // Only the first article is used; an empty data list opens nothing.
                        if (!articleModel.getData().isEmpty()
                                && articleModel.getData().get(0) != null) {
                            ArticleItem articleItem = articleModel.getData().get(0);
                            Intent intent =
                                    new Intent(
                                            getApplicationContext(), ArticleDetailActivity.class);
                            // With a channel name, the color and label come from that channel;
                            // otherwise the color comes from the the_latest string and the label
                            // from paper_edition.
                            if (articleItem.getNewsChannel() != null
                                    && articleItem.getNewsChannel().getName() != null) {

                                intent.putExtra(
                                        "color",
                                        SetupChannelColor.getChannelColor(
                                                getApplicationContext(),
                                                articleItem.getNewsChannel().getName()));
                                intent.putExtra("channel", articleItem.getNewsChannel().getName());
                            } else {
                                intent.putExtra(
                                        "color",
                                        SetupChannelColor.getChannelColor(
                                                getApplicationContext(),
                                                getApplicationContext().getString(R.string.the_latest)));
                                intent.putExtra(
                                        "channel",
                                        getApplicationContext()
                                                .getResources()
                                                .getString(R.string.paper_edition));
                            }
                            intent.putExtra("path", articleItem.getPath());
                            // is_longform is true when the path starts with "longform", and the
                            // whole item is also passed as Gson JSON under "data".
                            intent.putExtra("is_longform", articleItem.getPath().startsWith("longform"));
                            intent.putExtra("data", new Gson().toJson(articleItem));
                            // Started through the context passed in, which is this activity.
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                };
        ArticleImp articleImp = new ArticleImp(this, responseview);
        articleImp.getArticleByPath(path, params);
    }

    @BindView(R.id.layout_no_connection)
    LinearLayout mLayoutNoConnection;

    @BindView(R.id.btn_retry_connection)
    Button mBtnRetryConnection;

    private void setupNoConnectionLayout() {
        Log.d("NewSearchActivity", "setupNoConnectionLayout called");

        // If either view is missing, the error is logged and no retry listener is set.
        if (mLayoutNoConnection == null || mBtnRetryConnection == null) {
            Log.e(
                    "NewSearchActivity",
                    "No connection views are null - mLayoutNoConnection: "
                            + mLayoutNoConnection
                            + ", mBtnRetryConnection: "
                            + mBtnRetryConnection);
            return;
        }

        Log.d("NewSearchActivity", "No connection views found, setting up click listener");

        mBtnRetryConnection.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("NewSearchActivity", "Retry button clicked");
                        // After 500 ms, recreate() rebuilds the activity, which runs onViewReady
                        // and its connectivity check again.
                        new Handler()
                                .postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                recreate();
                                            }
                                        },
                                        500);
                    }
                });
    }

    private void checkInternetConnection() {
        // Chooses between the main content and the no-connection layout from the current network
        // state.
        boolean isNetworkAvailable = isNetworkAvailable();
        Log.d("NewSearchActivity", "Network available: " + isNetworkAvailable);

        if (isNetworkAvailable) {
            Log.d("NewSearchActivity", "Showing main content");
            showMainContent();
        } else {
            Log.d("NewSearchActivity", "Showing no connection layout");
            showNoConnectionLayout();
        }
    }

    /**
     * Returns true only for an active network on Wi-Fi, cellular or Ethernet that has both
     * INTERNET and VALIDATED capabilities; for example, Wi-Fi that the system has not validated
     * gives false, and null capabilities also give false.
     */
    private boolean isNetworkAvailable() {
        android.net.ConnectivityManager connectivityManager =
                (android.net.ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // For Android 6.0 (API 23) and above
            android.net.Network activeNetwork = connectivityManager.getActiveNetwork();
            android.net.NetworkCapabilities networkCapabilities =
                    connectivityManager.getNetworkCapabilities(activeNetwork);

            boolean hasConnection =
                    networkCapabilities != null
                            && (networkCapabilities.hasTransport(
                                    android.net.NetworkCapabilities.TRANSPORT_WIFI)
                                    || networkCapabilities.hasTransport(
                                            android.net.NetworkCapabilities.TRANSPORT_CELLULAR)
                                    || networkCapabilities.hasTransport(
                                            android.net.NetworkCapabilities.TRANSPORT_ETHERNET))
                            && networkCapabilities.hasCapability(
                                    android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            && networkCapabilities.hasCapability(
                                    android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);

            Log.d("NewSearchActivity", "Network capabilities check: " + hasConnection);
            return hasConnection;
        }
        Log.d("NewSearchActivity", "ConnectivityManager is null");
        return false;
    }

    private void showNoConnectionLayout() {
        Log.d("NewSearchActivity", "showNoConnectionLayout called");
        // Hides the results, the error block, most-viewed and the bottom bar, so only the
        // no-connection layout remains.
        if (mLayoutNoConnection != null) {
            // Hide main content views
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mLLError.setVisibility(View.GONE);
            mLLAllmostview.setVisibility(View.GONE);

            // Hide bottom navigation
            if (bottomNavigationView != null) {
                bottomNavigationView.setVisibility(View.GONE);
                Log.d("NewSearchActivity", "Bottom navigation hidden");
            }

            // Show no connection layout
            mLayoutNoConnection.setVisibility(View.VISIBLE);
            Log.d("NewSearchActivity", "No connection layout visibility set to VISIBLE");
        } else {
            Log.e("NewSearchActivity", "mLayoutNoConnection is null");
        }
    }

    private void showMainContent() {
        Log.d("NewSearchActivity", "showMainContent called");
        // Restores results, most-viewed and the bottom bar, but leaves mLLError in whatever state
        // it is in; only showResultNotFound makes it visible.
        if (mLayoutNoConnection != null) {
            // Hide no connection layout
            mLayoutNoConnection.setVisibility(View.GONE);

            // Show main content views
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mLLAllmostview.setVisibility(View.VISIBLE);

            // Show bottom navigation
            if (bottomNavigationView != null) {
                bottomNavigationView.setVisibility(View.VISIBLE);
                Log.d("NewSearchActivity", "Bottom navigation shown");
            }

            Log.d("NewSearchActivity", "Main content visibility restored");
        } else {
            Log.e("NewSearchActivity", "mLayoutNoConnection is null");
        }
    }
}
