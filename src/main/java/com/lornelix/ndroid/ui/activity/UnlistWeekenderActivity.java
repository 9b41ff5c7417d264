/*
 * Shows a paged list for one channel and picks an article feed or a multimedia feed from the
 * "from" intent extra. onViewReady reads the extras, sets up the list layout, builds request
 * headers and runs isArticle or isMultimedia. setOnSwipeRefreshDataListener resets the offset and
 * runs the same path again. Each loader fetches the first page and installs an adapter chosen by
 * orientation and the portrait_only flag. It then replaces the scroll listener so later pages are
 * appended to that adapter. mPage is the shared offset: each successful load adds 10, and the next
 * request uses the new value.
 */
package com.lornelix.ndroid.ui.activity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.action.ArticleAction;
import com.lornelix.ndroid.action.MultimediaAction;
import com.lornelix.ndroid.model.article.ArticleItem;
import com.lornelix.ndroid.model.multimedia.MultimediaItem;
import com.lornelix.ndroid.ui.adapter.multimedia.photo.PhotoAdapter;
import com.lornelix.ndroid.ui.adapter.multimedia.podcast.PodcastAdapter;
import com.lornelix.ndroid.ui.adapter.multimedia.video.VideoAdapter;
import com.lornelix.ndroid.ui.core.RecyclerActivity;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.util.LoadArticle;
import com.lornelix.ndroid.util.LoadMultimedia;
import com.lornelix.ndroid.util.RecyclerViewScrollListener;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.weekender_ui.adapter.ArticleWeekenderSubAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gives the base class its theme, toolbar, refresh layout and layout resource through the set*
 * overrides, and implements its view-ready and swipe-refresh hooks.
 */
public class UnlistWeekenderActivity extends RecyclerActivity {

    /**
     * Instances
     **/
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.swipeRefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_error)
    LinearLayout mLLError;
    @BindView(R.id.iv_error)
    ImageView mIVError;
    @BindView(R.id.tv_error)
    TextView mTVError;

    /**
     * Options
     **/
    private int mPage = 0;
    /**
     * Holds the load-more listener now attached to mRecyclerView, so the next load can remove it
     * before adding a new one. It is null until the first load.
     */
    private RecyclerView.OnScrollListener mScrollListener = null;
    /**
     * These fields are assigned only in the multimedia load-more listener, from the adapter
     * currently on the list. The first-page load uses local variables with the same names instead.
     */
    private VideoAdapter videoAdapter = null;
    private PhotoAdapter photoAdapter = null;
    private PodcastAdapter podcastAdapter = null;
    /**
     * Storage
     **/
    private String from;
    /**
     * Both values are read once from the intent extras in onViewReady and reused by every refresh.
     * from picks the feed and the adapter type; path is passed only to the article requests.
     */
    private String path;

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected Toolbar setToolbar() {
        return mToolbar;
    }

    @Override
    protected boolean isToolbarHasBack() {
        return true;
    }

    @Override
    protected int setIconColor() {
        return Shortcut.getAttributeColor(this, R.attr.iconBack);
    }

    @Override
    protected String setToolbarTitle() {
        // The toolbar title comes from the "channel" extra, while the list content is chosen by
        // the separate "from" and "path" extras.
        return getIntent().getExtras().getString("channel");
    }

    @Override
    protected SwipeRefreshLayout setSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_unlist;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {

        // Firebase analytics
        firebaseLogCurrentScreen("Unlist View", this);

        // Post Bundle
        from = getIntent().getExtras().getString("from");
        path = getIntent().getExtras().getString("path");

        // The comparison ignores case. The latest section gets its own list setup, and every other
        // value of from uses the common one.
        if (from.equalsIgnoreCase(getResources().getString(R.string.the_latest))) {
            ArticleAction.newInstance(this, getUserPreferences())
                    .theLatestSetupRV(mRecyclerView);
        } else {
            ArticleAction.newInstance(this, getUserPreferences())
                    .commonSetupRV(mRecyclerView);
        }

        // Channel Data
        getUserPreferences().getChannelListData();

        // Header
        Map<String, String> headerMap = new HashMap<>();
        // Authenticated headers are added only when a non-empty user key is stored. Otherwise the
        // request carries just the four fixed headers further down.
        String userKey = getUserPreferences().getUserKey();
        if (userKey != null && !userKey.isEmpty()) {

            String userId = String.valueOf(getUserPreferences().getUserId());
            userKey = getUserPreferences().getUserKey();
            String userTimeStart = String.valueOf(getUserPreferences().getUserTimestart());
            // The token is Encrypt.md5 of userId, key and start time joined in that order,
            // followed by a fixed salt. For example, id 5, key abc and time 100 hash the text
            // 5abc100 with the salt appended.
            String userToken = userId + userKey + userTimeStart + "YOUR_TOKEN_SALT";

            headerMap.put("userid", userId);
            headerMap.put("key", userKey);
            headerMap.put("timestart", userTimeStart);
            headerMap.put("token", Encrypt.md5(userToken));
        }
        // These four headers go on every request, whether or not a user key exists. The version
        // code is a fixed literal and is not read from the package.
        headerMap.put("x-tjpappid", "YOUR_APP_ID");
        headerMap.put("version-app-code", String.valueOf(257));
        headerMap.put("os", "android");
        headerMap.put("os-version", String.valueOf(Build.VERSION.RELEASE));

        // Load Data
        if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])
                | from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])
                | from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])) {
            // Entries 8, 9 and 10 of title_section_pref select the multimedia feed. Any other from
            // value, including one not in the array, goes to the article feed.
            isMultimedia(from);
        } else {
            isArticle(path, from, headerMap);
        }
    }

    /**
     * Builds the same headers and takes the same branch as onViewReady, but starts again from
     * offset 0. The loader then installs a fresh adapter and replaces the scroll listener.
     */
    @Override
    protected void setOnSwipeRefreshDataListener() {

        // The offset is reset before loading, so the first page is requested again and later
        // load-more calls count from the top.
        mPage = 0;

        // Header
        Map<String, String> headerMap = new HashMap<>();
        String userKey = getUserPreferences().getUserKey();
        if (userKey != null && !userKey.isEmpty()) {

            String userId = String.valueOf(getUserPreferences().getUserId());
            userKey = getUserPreferences().getUserKey();
            String userTimeStart = String.valueOf(getUserPreferences().getUserTimestart());
            String userToken = userId + userKey + userTimeStart + "YOUR_TOKEN_SALT";

            headerMap.put("userid", userId);
            headerMap.put("key", userKey);
            headerMap.put("timestart", userTimeStart);
            headerMap.put("token", Encrypt.md5(userToken));
        }
        headerMap.put("x-tjpappid", "YOUR_APP_ID");
        headerMap.put("version-app-code", String.valueOf(257));
        headerMap.put("os", "android");
        headerMap.put("os-version", String.valueOf(Build.VERSION.RELEASE));

        // Load Data
        if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])
                | from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])
                | from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])) {
            isMultimedia(from);
        } else {
            isArticle(path, from, headerMap);
        }
    }

    /**
     * Loads the first page of articles with the header map, then installs a load-more listener for
     * later pages. The from value goes to the adapter and to the load-more requests.
     */
    private void isArticle(final String path, final String from, Map<String, String> header) {

        // Unlist Content
        ArticleAction.newInstance(this, getUserPreferences()).getUnlist(path, mPage, new LoadArticle() {

            @Override
            public void onLoad() {
                // onLoad turns the refresh spinner on for the first page, and both loadSuccess and
                // loadError turn it off.
                mSwipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void loadSuccess(List<ArticleItem> listData) {
                // A null list leaves the current adapter in place, yet the offset below still
                // advances by 10.
                if (listData != null) {

                    // Adapter flags: landscape without portrait_only gives (true, true), and
                    // portrait without portrait_only gives (false, true). With portrait_only set,
                    // either orientation gives (false, false).
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {

                        ArticleWeekenderSubAdapter articleWeekenderSubAdapter = new ArticleWeekenderSubAdapter(getActivity(), listData, from, true, true);
                        mRecyclerView.setAdapter(articleWeekenderSubAdapter);

                    } else if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {

                        ArticleWeekenderSubAdapter articleWeekenderSubAdapter = new ArticleWeekenderSubAdapter(getActivity(), listData, from, false, true);
                        mRecyclerView.setAdapter(articleWeekenderSubAdapter);

                    } else {

                        ArticleWeekenderSubAdapter articleWeekenderSubAdapter = new ArticleWeekenderSubAdapter(getActivity(), listData, from, false, false);
                        mRecyclerView.setAdapter(articleWeekenderSubAdapter);
                    }
                }

                // Page
                mPage += Integer.valueOf("10");
                // The spinner goes off after the offset moves. For example, mPage 0 becomes 10, so
                // the first load-more asks for offset 10.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void loadError(String errorCode) {

                // Failure
                mSwipeRefreshLayout.setRefreshing(false);
                // An error leaves mPage unchanged, so a later attempt asks for the same offset.
                Toast.makeText(UnlistWeekenderActivity.this, errorCode, Toast.LENGTH_SHORT).show();
            }
        }, header);

        // Removing the previous listener keeps a single load-more listener attached, so a refresh
        // does not leave two listeners fetching the same page.
        if (mScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new RecyclerViewScrollListener() {

            @Override
            public void onLoadMore() {
                // Reads back the adapter that the first-page load installed. The cast expects the
                // list to hold an ArticleWeekenderSubAdapter.
                final ArticleWeekenderSubAdapter articleWeekenderSubAdapter = (ArticleWeekenderSubAdapter) mRecyclerView.getAdapter();

                // Later pages go through getArticleDynamic with path, from and the current offset.
                // No header map is passed here, unlike the first-page request.
                ArticleAction.newInstance(UnlistWeekenderActivity.this, getUserPreferences())
                        .getArticleDynamic(path, from, mPage, new LoadArticle() {
                            @Override
                            public void onLoad() {
                                articleWeekenderSubAdapter.showLoading(true);
                            }

                            @Override
                            public void loadSuccess(List<ArticleItem> listData) {

                                // Set data
                                articleWeekenderSubAdapter.showLoading(false);
                                // Only non-empty pages are appended. For an empty or null page,
                                // the list is redrawn with no new items after loading is hidden,
                                // and mPage still grows by 10.
                                if (listData != null && listData.size() > 0) {
                                    articleWeekenderSubAdapter.addData(listData);
                                } else {
                                    articleWeekenderSubAdapter.notifyDataSetChanged();
                                }

                                // Page
                                mPage += Integer.valueOf("10");
                            }

                            @Override
                            public void loadError(String errorCode) {
                                // On failure, loading is hidden and the offset does not advance,
                                // so the next load-more asks for the same page again.
                                articleWeekenderSubAdapter.showLoading(false);
                                articleWeekenderSubAdapter.notifyDataSetChanged();
                                Toast.makeText(UnlistWeekenderActivity.this, errorCode, Toast.LENGTH_SHORT).show();
                            }
                        });
            }

            // The listener type requires the scroll-direction callbacks, but they do nothing here.
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }
        };
        mRecyclerView.addOnScrollListener(mScrollListener);
    }

    /**
     * Follows the same flow as isArticle for the multimedia feed. getMultimedia takes only from
     * and the offset, with no header map, and the adapter type depends on which of entries 8, 9 or
     * 10 from matches.
     */
    private void isMultimedia(final String from) {

        // Unlist Content
        MultimediaAction.newInstance(this).getMultimedia(from, mPage, new LoadMultimedia() {

            @Override
            public void onLoad() {
                mSwipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void loadSuccess(List<MultimediaItem> multimediaItemList) {
                if (multimediaItemList != null) {

                    // Entry 8 maps to PodcastAdapter, 9 to VideoAdapter and 10 to PhotoAdapter.
                    // Each uses the same three orientation and portrait_only cases as the article
                    // list.
                    if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])) {

                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                            // These locals shadow the fields with the same names, so the fields
                            // stay null until the first load-more call reads the adapter back from
                            // the list.
                            PodcastAdapter podcastAdapter = new PodcastAdapter(getActivity(), multimediaItemList, true, true);
                            mRecyclerView.setAdapter(podcastAdapter);
                        } else if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                            PodcastAdapter podcastAdapter = new PodcastAdapter(getActivity(), multimediaItemList, false, true);
                            mRecyclerView.setAdapter(podcastAdapter);
                        } else {
                            PodcastAdapter podcastAdapter = new PodcastAdapter(getActivity(), multimediaItemList, false, false);
                            mRecyclerView.setAdapter(podcastAdapter);
                        }

                    } else if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])) {

                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                            VideoAdapter videoAdapter = new VideoAdapter(getActivity(), multimediaItemList, true, true);
                            mRecyclerView.setAdapter(videoAdapter);
                        } else if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                            VideoAdapter videoAdapter = new VideoAdapter(getActivity(), multimediaItemList, false, true);
                            mRecyclerView.setAdapter(videoAdapter);
                        } else {
                            VideoAdapter videoAdapter = new VideoAdapter(getActivity(), multimediaItemList, false, false);
                            mRecyclerView.setAdapter(videoAdapter);
                        }

                    } else if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])) {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                            PhotoAdapter photoAdapter = new PhotoAdapter(getActivity(), multimediaItemList, true, true);
                            mRecyclerView.setAdapter(photoAdapter);
                        } else if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                            PhotoAdapter photoAdapter = new PhotoAdapter(getActivity(), multimediaItemList, false, true);
                            mRecyclerView.setAdapter(photoAdapter);
                        } else {
                            PhotoAdapter photoAdapter = new PhotoAdapter(getActivity(), multimediaItemList, false, false);
                            mRecyclerView.setAdapter(photoAdapter);
                        }
                    }
                }

                // Page
                mPage += Integer.valueOf("10");
                // As with articles, a null list still advances the offset and turns off the
                // spinner.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void loadError(String errorCode) {

                // Failure
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(UnlistWeekenderActivity.this, errorCode, Toast.LENGTH_SHORT).show();
            }
        });

        // Replaces the previous listener for the same reason as in isArticle, so only one
        // load-more listener stays attached.
        if (mScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new RecyclerViewScrollListener() {

            @Override
            public void onLoadMore() {

                // Copies the installed adapter into the field that matches from before the
                // request. Each callback below then repeats the same three-way branch to reach
                // that adapter.
                if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])) {
                    podcastAdapter = (PodcastAdapter) mRecyclerView.getAdapter();
                } else if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])) {
                    videoAdapter = (VideoAdapter) mRecyclerView.getAdapter();
                } else if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])) {
                    photoAdapter = (PhotoAdapter) mRecyclerView.getAdapter();
                }

                // Uses mPage as it stands when the scroll triggers, and loadSuccess adds 10
                // afterwards, giving offsets 10, 20, 30 across successive pages.
                MultimediaAction.newInstance(UnlistWeekenderActivity.this).getMultimedia(from, mPage, new LoadMultimedia() {
                    @Override
                    public void onLoad() {
                        if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])) {
                            podcastAdapter.showLoading(true);
                        } else if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])) {
                            videoAdapter.showLoading(true);
                        } else if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])) {
                            photoAdapter.showLoading(true);
                        }
                    }

                    @Override
                    public void loadSuccess(List<MultimediaItem> multimediaItemList) {
                        // A null or empty result adds nothing and hides the loading row. The
                        // offset still advances below.
                        if (multimediaItemList != null && multimediaItemList.size() > 0) {
                            if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])) {
                                podcastAdapter.showLoading(false);
                                podcastAdapter.addData(multimediaItemList);
                            } else if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])) {
                                videoAdapter.showLoading(false);
                                videoAdapter.addData(multimediaItemList);
                            } else if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])) {
                                photoAdapter.showLoading(false);
                                photoAdapter.addData(multimediaItemList);
                            }
                        } else if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])) {
                            podcastAdapter.showLoading(false);
                            podcastAdapter.notifyDataSetChanged();
                        } else if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])) {
                            videoAdapter.showLoading(false);
                            videoAdapter.notifyDataSetChanged();
                        } else if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])) {
                            photoAdapter.showLoading(false);
                            photoAdapter.notifyDataSetChanged();
                        }

                        // Page
                        mPage += Integer.valueOf("10");
                    }

                    // Failure hides loading and redraws the adapter without moving mPage, then
                    // shows the error code as a toast.
                    @Override
                    public void loadError(String errorCode) {
                        if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])) {
                            podcastAdapter.showLoading(false);
                            podcastAdapter.notifyDataSetChanged();
                        } else if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])) {
                            videoAdapter.showLoading(false);
                            videoAdapter.notifyDataSetChanged();
                        } else if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])) {
                            photoAdapter.showLoading(false);
                            photoAdapter.notifyDataSetChanged();
                        }

                        // Failure
                        Toast.makeText(UnlistWeekenderActivity.this, errorCode, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }
        };
        mRecyclerView.addOnScrollListener(mScrollListener);
    }

    /**
     * Reapplies the back icon tint from the iconBack theme attribute on every resume, the same
     * colour setIconColor returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        toolbarBackDrawable(Shortcut.getAttributeColor(this, R.attr.iconBack));
    }
}
