/*
 * Shows one channel's content in a RecyclerView, chosen by the "from" extra: entries 8, 9 and 10
 * of the title_section_pref array lead to a podcast, video or photo list through MultimediaAction,
 * and any other value leads to an article list through ArticleAction. onViewReady resolves the
 * channel path, builds the request headers and runs the first load, and the swipe-refresh hook
 * repeats this from offset 0. Both loaders share mPage as an offset that grows by 10 after each
 * successful page. Each loader also installs one scroll listener that fetches the next page into
 * the current adapter. from and path are stored only by onViewReady, so a refresh relies on it
 * having run first.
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
import com.lornelix.ndroid.model.channel.ChannelItem;
import com.lornelix.ndroid.model.multimedia.MultimediaItem;
import com.lornelix.ndroid.ui.adapter.article.ArticleAdapter;
import com.lornelix.ndroid.ui.adapter.multimedia.photo.PhotoAdapter;
import com.lornelix.ndroid.ui.adapter.multimedia.podcast.PodcastAdapter;
import com.lornelix.ndroid.ui.adapter.multimedia.video.VideoAdapter;
import com.lornelix.ndroid.ui.core.RecyclerActivity;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.util.LoadArticle;
import com.lornelix.ndroid.util.LoadMultimedia;
import com.lornelix.ndroid.util.RecyclerViewScrollListener;
import com.lornelix.ndroid.util.Shortcut;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnlistActivity extends RecyclerActivity {

    /**
     * Section title taken from the extras, reused on every refresh to choose between article and
     * multimedia loading and, for multimedia, which adapter type to build.
     */
    private String from;
    /**
     * Starts as the "path" extra and may be replaced by a channel's path in onViewReady; both
     * article requests, first page and load-more, send it.
     */
    private String path;
    /**
     * An item offset rather than a page index: 0 for the first request, then 10, 20 and so on.
     * Only a swipe refresh sets it back to 0.
     */
    private int mPage = 0;

    /**
     * Only the field matching from is ever assigned, in onLoadMore, and the load-more callbacks
     * read the adapter back from that same field.
     */
    private VideoAdapter videoAdapter = null;
    private PhotoAdapter photoAdapter = null;
    private PodcastAdapter podcastAdapter = null;
    /**
     * Kept so the previous listener can be removed before a new one is added, which leaves exactly
     * one load-more listener on the list after any number of refreshes.
     */
    private RecyclerView.OnScrollListener mScrollListener = null;

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_error)
    TextView mTVError;
    @BindView(R.id.ll_error)
    LinearLayout mLLError;
    @BindView(R.id.iv_error)
    ImageView mIVError;

    @Override
    protected int setThemeStyle() {
        // The theme comes from the stored user preference, so the list follows the user's chosen
        // theme.
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_unlist;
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
        // The back icon takes its color from the iconBack attribute of the current theme; onResume
        // applies the same color again.
        return Shortcut.getAttributeColor(this,R.attr.iconBack);
    }

    @Override
    protected String setToolbarTitle() {
        // The title is read from the "channel" extra, a different key from the "from" value that
        // decides what content is loaded.
        return getIntent().getExtras().getString("channel");
    }

    @Override
    protected SwipeRefreshLayout setSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Send Screen to Firebase for Analytics Purpose
        firebaseLogCurrentScreen("Unlist View", this);
        Bundle data = getIntent().getExtras();
        from = data.getString("from");

        // The section whose title matches the the_latest string resource gets its own RecyclerView
        // setup, and every other section shares the common setup.
        if(from.equalsIgnoreCase(getResources().getString(R.string.the_latest))) {
            ArticleAction.newInstance(this, getUserPreferences()).theLatestSetupRV(mRecyclerView);
        } else {
            ArticleAction.newInstance(this,getUserPreferences()).commonSetupRV(mRecyclerView);
        }

        // Channel titles are compared with from ignoring case, so "News" and "news" count as the
        // same channel.
        List<ChannelItem> listChannel = getUserPreferences().getChannelListData();
        // If several channels share the title, the last match wins. If none matches, path is the
        // "path" extra the drawer passes.
        path = data.getString("path");
        for(int i=0;i<listChannel.size();i++) {
            ChannelItem item = listChannel.get(i);
            if(item.getTitle().equalsIgnoreCase(from)) {
                path = item.getPath();
            }
        }

        // Auth headers are added only when a non-empty user key is stored. The token is the MD5 of
        // userId, key and timestart joined with a fixed suffix. For example, id 42, key "ab" and
        // timestart 1000 hash the string "42ab1000" followed by that suffix.
        Map<String, String> headers = new HashMap<>();
        if(getUserPreferences().getUserKey() != null && !getUserPreferences().getUserKey().isEmpty()) {
            String userId = String.valueOf(getUserPreferences().getUserId());
            String key = getUserPreferences().getUserKey();
            String time_start = String.valueOf(getUserPreferences().getUserTimestart());
            String rawToken = userId+key+time_start+"YOUR_AUTH_SECRET_KEY";
            headers.put("userid",userId);
            headers.put("key",key);
            headers.put("timestart",time_start);
            headers.put("token", Encrypt.md5(rawToken));
        }

        // These client headers are sent whether or not a user is signed in, and version-app-code
        // is always 257.
        headers.put("x-tjpappid","YOUR_APP_ID");
        headers.put("version-app-code",String.valueOf(257));
        headers.put("os","android");
        headers.put("os-version",String.valueOf(Build.VERSION.RELEASE));

        // Entries 8, 9 and 10 of title_section_pref go to multimedia loading, and everything else
        // to articles. The comparison ignores case, like the channel lookup above.
        if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8]) ||
                from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9]) ||
                from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])) {
            isMultimedia(from);
        } else {
            isArticle(path,from, headers);
        }
    }

    /**
     * Rebuilds the same headers as onViewReady and reloads the section, replacing both the adapter
     * and the scroll listener.
     */
    @Override
    protected void setOnSwipeRefreshDataListener() {
        // Reset first so the reload asks for offset 0 again instead of continuing from the last
        // page loaded before the refresh.
        mPage = 0;
        Map<String, String> headers = new HashMap<>();
        if(getUserPreferences().getUserKey() != null && !getUserPreferences().getUserKey().isEmpty()) {
            String userId = String.valueOf(getUserPreferences().getUserId());
            String key = getUserPreferences().getUserKey();
            String time_start = String.valueOf(getUserPreferences().getUserTimestart());
            String rawToken = userId+key+time_start+"YOUR_AUTH_SECRET_KEY";
            headers.put("userid",userId);
            headers.put("key",key);
            headers.put("timestart",time_start);
            headers.put("token", Encrypt.md5(rawToken));
        }

        headers.put("x-tjpappid","YOUR_APP_ID");
        headers.put("version-app-code",String.valueOf(257));
        headers.put("os","android");
        headers.put("os-version",String.valueOf(Build.VERSION.RELEASE));

        if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8]) ||
                from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9]) ||
                from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])) {
            isMultimedia(from);
        } else {
            isArticle(path,from, headers);
        }
    }

    /**
     * Loads the first article page into a new ArticleAdapter, then installs the load-more
     * listener. The listener is added right after the request is sent, without waiting for its
     * result.
     */
    private void isArticle(final String path, final String from, Map<String, String> headers) {
        ArticleAction.newInstance(this, getUserPreferences()).getUnlist(path, mPage, new LoadArticle() {
            @Override
            public void onLoad() {
                // The spinner stays visible until loadSuccess or loadError turns it off.
                mSwipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void loadSuccess(List<ArticleItem> articleItemList) {
                if (articleItemList != null) {
                    // Landscape with portrait_only false gives the flags (true, true). Portrait
                    // with portrait_only false gives (false, true). Whenever portrait_only is true
                    // the last branch applies and gives (false, false), whatever the orientation.
                    if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                        ArticleAdapter adapter = new ArticleAdapter(getActivity(), articleItemList, from, true, true);
                        mRecyclerView.setAdapter(adapter);
                    } else if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                        ArticleAdapter adapter = new ArticleAdapter(getActivity(), articleItemList, from, false, true);
                        mRecyclerView.setAdapter(adapter);
                    } else {
                        ArticleAdapter adapter = new ArticleAdapter(getActivity(), articleItemList, from, false, false);
                        mRecyclerView.setAdapter(adapter);
                    }
                }
                // The offset advances by 10 even when the list is null. After a first load, mPage
                // is 10, so the first load-more asks for offset 10.
                mPage += Integer.valueOf("10");
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void loadError(String error) {
                // On failure the offset stays where it was, so a refresh or retry asks for the
                // same items.
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(UnlistActivity.this,error,Toast.LENGTH_SHORT).show();
            }
        },headers);

        // Without this removal, each refresh would add another listener and a single scroll would
        // fire several load-more requests.
        if (mScrollListener != null) mRecyclerView.removeOnScrollListener(mScrollListener);
        mScrollListener = new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                // The cast relies on the adapter set by the first-page callback being an
                // ArticleAdapter.
                final ArticleAdapter adapter = (ArticleAdapter) mRecyclerView.getAdapter();
                // Later pages go through getArticleDynamic with the current offset and are
                // appended to the existing adapter rather than replacing it.
                ArticleAction.newInstance(UnlistActivity.this, getUserPreferences()).getArticleDynamic(path,from, mPage, new LoadArticle() {
                    @Override
                    public void onLoad() {
                        adapter.showLoading(true);
                    }

                    @Override
                    public void loadSuccess(List<ArticleItem> articleItemList) {
                        // A null or empty page only hides the loading row and redraws. The offset
                        // still grows by 10 below, so the next scroll asks for the following
                        // offset.
                        if(articleItemList != null && articleItemList.size() > 0) {
                            adapter.showLoading(false);
                            adapter.addData(articleItemList);
                        } else {
                            adapter.showLoading(false);
                            adapter.notifyDataSetChanged();
                        }
                        mPage += Integer.valueOf("10");
                    }

                    @Override
                    public void loadError(String error) {
                        // Errors leave mPage unchanged, so the next load-more asks for the same
                        // offset again.
                        adapter.showLoading(false);
                        adapter.notifyDataSetChanged();
                        Toast.makeText(UnlistActivity.this,error,Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onScrollUp() {}

            @Override
            public void onScrollDown() {}
        };
        mRecyclerView.addOnScrollListener(mScrollListener);
    }

    /**
     * Follows the same flow as isArticle for the three multimedia sections: the first page
     * replaces the adapter and later pages append to it. MultimediaAction receives only from, the
     * offset and the callback.
     */
    private void isMultimedia(final String from) {
        MultimediaAction.newInstance(this).getMultimedia(from, mPage, new LoadMultimedia() {
            @Override
            public void onLoad() {
                mSwipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void loadSuccess(List<MultimediaItem> multimediaItemList) {
                if (multimediaItemList != null) {
                    // Entry 8 builds a PodcastAdapter, 9 a VideoAdapter and 10 a PhotoAdapter.
                    // Each uses the same orientation and portrait_only flag pairs as the article
                    // list.
                    if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])) {
                        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                            PodcastAdapter adapter = new PodcastAdapter(getActivity(), multimediaItemList, true, true);
                            mRecyclerView.setAdapter(adapter);
                        } else if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                            PodcastAdapter adapter = new PodcastAdapter(getActivity(), multimediaItemList, false, true);
                            mRecyclerView.setAdapter(adapter);
                        } else {
                            PodcastAdapter adapter = new PodcastAdapter(getActivity(), multimediaItemList, false, false);
                            mRecyclerView.setAdapter(adapter);
                        }
                    } else if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])) {
                        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                            VideoAdapter adapter = new VideoAdapter(getActivity(), multimediaItemList, true, true);
                            mRecyclerView.setAdapter(adapter);
                        } else if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                            VideoAdapter adapter = new VideoAdapter(getActivity(), multimediaItemList, false, true);
                            mRecyclerView.setAdapter(adapter);
                        } else {
                            VideoAdapter adapter = new VideoAdapter(getActivity(), multimediaItemList, false, false);
                            mRecyclerView.setAdapter(adapter);
                        }
                    } else if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])) {
                        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                            PhotoAdapter adapter = new PhotoAdapter(getActivity(), multimediaItemList, true, true);
                            mRecyclerView.setAdapter(adapter);
                        } else if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                            PhotoAdapter adapter = new PhotoAdapter(getActivity(), multimediaItemList, false, true);
                            mRecyclerView.setAdapter(adapter);
                        } else {
                            PhotoAdapter adapter = new PhotoAdapter(getActivity(), multimediaItemList, false, false);
                            mRecyclerView.setAdapter(adapter);
                        }
                    }
                }
                // This offset step works like the article path: 10 is added on every success,
                // including when the list is null.
                mPage += Integer.valueOf("10");
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void loadError(String error) {
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(UnlistActivity.this,error,Toast.LENGTH_SHORT).show();
            }
        });

        // This is the same single-listener swap as in isArticle, so switching or refreshing never
        // stacks listeners.
        if (mScrollListener != null) mRecyclerView.removeOnScrollListener(mScrollListener);
        mScrollListener = new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                // Stores the current adapter in the field that matches from. The callbacks below
                // check from again in the same order, so they reach the field assigned here.
                if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])) {
                    podcastAdapter = (PodcastAdapter) mRecyclerView.getAdapter();
                } else if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])) {
                    videoAdapter = (VideoAdapter) mRecyclerView.getAdapter();
                } else if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])) {
                    photoAdapter = (PhotoAdapter) mRecyclerView.getAdapter();
                }

                MultimediaAction.newInstance(UnlistActivity.this).getMultimedia(from, mPage, new LoadMultimedia() {
                    @Override
                    public void onLoad() {
                        if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])) {
                            podcastAdapter.showLoading(true);
                        } else if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])) {
                            videoAdapter.showLoading(true);
                        } else if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])) {
                            photoAdapter.showLoading(true);
                        }
                    }

                    @Override
                    public void loadSuccess(List<MultimediaItem> multimediaItemList) {
                        // A non-empty page is appended to the matching adapter. A null or empty
                        // one only hides its loading row and redraws.
                        if(multimediaItemList != null && multimediaItemList.size() > 0) {
                            if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])) {
                                podcastAdapter.showLoading(false);
                                podcastAdapter.addData(multimediaItemList);
                            } else if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])) {
                                videoAdapter.showLoading(false);
                                videoAdapter.addData(multimediaItemList);
                            } else if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])) {
                                photoAdapter.showLoading(false);
                                photoAdapter.addData(multimediaItemList);
                            }
                        } else {
                            if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])) {
                                podcastAdapter.showLoading(false);
                                podcastAdapter.notifyDataSetChanged();
                            } else if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])) {
                                videoAdapter.showLoading(false);
                                videoAdapter.notifyDataSetChanged();
                            } else if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])) {
                                photoAdapter.showLoading(false);
                                photoAdapter.notifyDataSetChanged();
                            }
                        }
                        // Grows by 10 on every load-more success, empty pages included. Starting
                        // from 10 after the first load, requests go to 10, 20, 30 and so on.
                        mPage += Integer.valueOf("10");
                    }

                    @Override
                    public void loadError(String error) {
                        // The error path hides the matching adapter's loading row and leaves mPage
                        // unchanged before showing the message.
                        if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])) {
                            podcastAdapter.showLoading(false);
                            podcastAdapter.notifyDataSetChanged();
                        } else if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])) {
                            videoAdapter.showLoading(false);
                            videoAdapter.notifyDataSetChanged();
                        } else if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])) {
                            photoAdapter.showLoading(false);
                            photoAdapter.notifyDataSetChanged();
                        }
                        Toast.makeText(UnlistActivity.this,error,Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onScrollUp() {}

            @Override
            public void onScrollDown() {}
        };
        mRecyclerView.addOnScrollListener(mScrollListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the back icon color from the iconBack theme attribute again each time the
        // activity comes to the foreground.
        toolbarBackDrawable(Shortcut.getAttributeColor(this,R.attr.iconBack));
    }
}
