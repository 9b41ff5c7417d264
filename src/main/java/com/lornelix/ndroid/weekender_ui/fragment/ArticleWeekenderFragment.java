/*
 * Shows one list screen whose content is chosen by a "from" string and a "path" passed in the
 * fragment arguments. onViewReady reads both, configures the RecyclerView for that screen and the
 * device orientation, then runs one loader method; swipe refresh resets the page offset and reruns
 * the same loader without the layout step. Each loader asks an action class for data through a
 * callback, toggles the refresh spinner, installs a fresh adapter on success and shows a toast on
 * failure. The article, features, home, writers and multimedia loaders advance the shared mPage
 * offset by 10 on each success. Scroll listeners on the article, features and multimedia lists
 * request the next offset and append it to the adapter already installed.
 */
package com.lornelix.ndroid.weekender_ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.action.ArticleAction;
import com.lornelix.ndroid.action.MostSharedAction;
import com.lornelix.ndroid.action.MostViewedAction;
import com.lornelix.ndroid.action.MultimediaAction;
import com.lornelix.ndroid.action.WeekenderHomeAction;
import com.lornelix.ndroid.action.WriterAction;
import com.lornelix.ndroid.model.article.ArticleItem;
import com.lornelix.ndroid.model.article.ArticleMoreInChannel;
import com.lornelix.ndroid.model.channel.ChannelItem;
import com.lornelix.ndroid.model.epost.EpostItem;
import com.lornelix.ndroid.model.most_shared.MostSharedItem;
import com.lornelix.ndroid.model.multimedia.MultimediaItem;
import com.lornelix.ndroid.model.weekender.WeekenderHomeItem;
import com.lornelix.ndroid.model.writer.WriterItem;
import com.lornelix.ndroid.ui.adapter.article.MostSharedAdapter;
import com.lornelix.ndroid.ui.adapter.article.MostViewedAdapter;
import com.lornelix.ndroid.ui.adapter.epost.EpostAdapter;
import com.lornelix.ndroid.ui.adapter.multimedia.photo.PhotoAdapter;
import com.lornelix.ndroid.ui.adapter.multimedia.podcast.PodcastAdapter;
import com.lornelix.ndroid.ui.adapter.multimedia.video.VideoAdapter;
import com.lornelix.ndroid.ui.adapter.writer.WriterAdapter;
import com.lornelix.ndroid.ui.core.RecyclerFragment;
import com.lornelix.ndroid.util.LoadArticle;
import com.lornelix.ndroid.util.LoadEpost;
import com.lornelix.ndroid.util.LoadMostShared;
import com.lornelix.ndroid.util.LoadMostViewed;
import com.lornelix.ndroid.util.LoadMultimedia;
import com.lornelix.ndroid.util.LoadWeekenderHome;
import com.lornelix.ndroid.util.LoadWriter;
import com.lornelix.ndroid.util.RecyclerViewScrollListener;
import com.lornelix.ndroid.weekender_ui.adapter.ArticleWeekenderAdapter;
import com.lornelix.ndroid.weekender_ui.adapter.FeaturesAdapter;
import com.lornelix.ndroid.weekender_ui.adapter.WeekenderHomeAdapter;

import java.util.List;

/**
 * Hosts every list variant in one fragment. The RecyclerView, swipe layout and error views come
 * from R.layout.fragment_article through ButterKnife bindings, so these fields stay null until
 * binding has run.
 */
public class ArticleWeekenderFragment extends RecyclerFragment {
    /**
     * Argument keys written by newInstance and read back in onViewReady; FROM is also used as the
     * log tag there.
     */
    private static final String FROM = "from";
    private static final String PATH = "path";
    /**
     * Copied from the arguments in onViewReady and read again by onResume and the swipe-refresh
     * handler, so those methods assume onViewReady has already run.
     */
    private String from;
    private String path;
    public static final String TAG = "ArticleFragment";

    @BindView(R.id.swipeRefreshlayout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_list) RecyclerView mRecyclerView;
    @BindView(R.id.ll_error) LinearLayout mLLError;
    @BindView(R.id.iv_error) ImageView mIVError;
    @BindView(R.id.tv_error) TextView mTVError;

    /**
     * Offset sent with each article, features and multimedia request. 0 asks for the first page
     * and each successful load adds 10, so a first load followed by two scroll loads requests 0,
     * then 10, then 20. onViewReady and swipe refresh both reset it to 0.
     */
    private int mPage = 0;

    /**
     * Adapters captured by the multimedia load-more listener from mRecyclerView, so its nested
     * callbacks can reach the list without casting again; only the field matching the current from
     * is ever set.
     */
    private PodcastAdapter podcastAdapter = null;
    private VideoAdapter videoAdapter = null;
    private MostViewedAdapter mostViewedAdapter = null;
    private PhotoAdapter photoAdapter = null;
    /**
     * The scroll listener currently attached by isMultimedia, and whether its load-more request is
     * still waiting for a callback.
     */
    private RecyclerViewScrollListener mMultimediaScrollListener = null;
    private boolean mMultimediaLoading = false;
    /**
     * Last e-post adapter installed by isEpost or isEpostSpecial, kept so onResume can re-bind its
     * rows. It stays null until the first successful e-post callback.
     */
    private EpostAdapter epostAdapter = null;

    /**
     * Android recreates fragments through a public no-argument constructor, so screen settings
     * travel in the arguments set by newInstance rather than as constructor parameters.
     */
    public ArticleWeekenderFragment(){
    }

    @Override
    protected int setLayoutResources() {
        // Layout the base class inflates for this fragment; it must contain every view id bound
        // above.
        return R.layout.fragment_article;
    }

    @Override
    protected SwipeRefreshLayout setSwipeRefreshLayout() {
        // The base class receives the same SwipeRefreshLayout that every loader here toggles with
        // setRefreshing.
        return mSwipeRefreshLayout;
    }

    /**
     * Stores from and path in the arguments Bundle, which Android keeps across fragment
     * recreation, so onViewReady can read them again after a configuration change.
     */
    public static ArticleWeekenderFragment newInstance(String from, String path) {
        ArticleWeekenderFragment fragment = new ArticleWeekenderFragment();
        Bundle args = new Bundle();
        args.putString(FROM, from);
        args.putString(PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        // Starts paging from the first page whenever the view is created, including after a
        // rotation.
        mPage = 0;

        // getArguments returns null for an instance not built by newInstance. from must also be
        // non-null, because it is logged and compared in every branch below.
        Bundle bundle = this.getArguments();
        from = bundle.getString(FROM);
        path = bundle.getString(PATH);

        Log.i(FROM, from);

        List<ChannelItem> channelItems = getUserPreferences().getChannelListData();
        for (int i = 0; i < channelItems.size(); i++){
            ChannelItem channelItem = channelItems.get(i);
        }

        // Picks the RecyclerView setup. Every orientation-aware branch uses the same test:
        // landscape without portrait_only gets the landscape-tablet setup, portrait without
        // portrait_only gets the portrait-tablet setup, and anything else, meaning portrait_only
        // set or an undefined orientation, gets the phone setup. Comparisons ignore case, and the
        // first matching branch wins.
        if (from.equalsIgnoreCase(getResources().getString(R.string.the_latest))){
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).theLatestSetupRVLandscapeTablet(mRecyclerView);
            }else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)){
                ArticleAction.newInstance(getActivity(), getUserPreferences()).theLatestSetupRVPotraitTablet(mRecyclerView);
            }else  {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).theLatestSetupRV(mRecyclerView);
            }
        } else if (from.equalsIgnoreCase(getResources().getString(R.string.e_post))){
            // e_post and e_post_special share the same three e-post setups.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).ePostSetupRVLandscape(mRecyclerView);
            }else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)){
                ArticleAction.newInstance(getActivity(), getUserPreferences()).ePostSetupRVPotraitTablet(mRecyclerView);
            }else  {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).ePostSetupRV(mRecyclerView);
            }
        } else if (from.equalsIgnoreCase(getResources().getString(R.string.e_post_special))) {
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).ePostSetupRVLandscape(mRecyclerView);
            }else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)){
                ArticleAction.newInstance(getActivity(), getUserPreferences()).ePostSetupRVPotraitTablet(mRecyclerView);
            }else  {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).ePostSetupRV(mRecyclerView);
            }
        } else if (from.equalsIgnoreCase(getResources().getString(R.string.most_viewed))){
            // Most viewed always uses the common setup, whatever the orientation.
            ArticleAction.newInstance(getActivity(), getUserPreferences()).commonSetupRV(mRecyclerView);
        } else if (from.equalsIgnoreCase(getResources().getString(R.string.paper_edition))) {
            // Paper edition uses one setup for all orientations.
            ArticleAction.newInstance(getActivity(), getUserPreferences()).todaysPaperSetupRV(mRecyclerView);
        } else if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8]))
        {
            // Entry 8 of title_section_pref is the screen that isMultimedia later fills with a
            // PodcastAdapter. Here it gets the multimedia tablet setups.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).multimediaSetupRVLandscapeTablet(mRecyclerView);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)) {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).multimediaSetupRVPotraitTablet(mRecyclerView);
            } else {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).commonSetupRV(mRecyclerView);
            }
        }
        else if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9]) || from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10]))
        {
            // Entries 9 and 10, which isMultimedia later gives VideoAdapter and PhotoAdapter,
            // share the video and photo setups.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).videoPhotosSetupRVLandscapeTablet(mRecyclerView);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)) {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).videoPhotosSetupRVPotraitTablet(mRecyclerView);
            } else {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).commonSetupRV(mRecyclerView);
            }
        }
        else if (from.equalsIgnoreCase(getResources().getString(R.string.deep_look))){
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).deeplookSetupRVLandscapeTablet(mRecyclerView);
            }else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)){
                ArticleAction.newInstance(getActivity(), getUserPreferences()).deeplookSetupRVPotraitTablet(mRecyclerView);
            }else  {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).commonSetupRV(mRecyclerView);
            }
        }
        else if (from.equalsIgnoreCase("Home")){
            // Home gets the weekender home setup in every orientation. isWeekenderHome still
            // replaces the layout manager with a two-column grid once data arrives.
            ArticleAction.newInstance(getActivity(), getUserPreferences()).commonSetupRVHomeWeekender(mRecyclerView);
        }
        else {
            // Everything not matched above takes the generic setup, including most_shared, writers
            // and Features. For Features, isFeatures later swaps in its own grid layout manager on
            // success.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).commonSetupRVLandscapeTablet(mRecyclerView);
            }else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)){
                ArticleAction.newInstance(getActivity(), getUserPreferences()).commonSetupRVPotraitTablet(mRecyclerView);
            }else  {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).commonSetupRV(mRecyclerView);
            }
        }

        // Chooses the loader. Entries 8 to 10 go to the multimedia loader, which keeps the raw
        // from to pick the adapter class. Other screens are matched by resource strings or by the
        // literals writers, Features and Home, and anything unmatched is loaded as an article
        // channel addressed by path.
        if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8]) || from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9]) || from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10]))
        {
            isMultimedia(from);
        }
        else
        {
            if (from.equalsIgnoreCase(getResources().getString(R.string.paper_edition))) {
                isPaperEdition();
            } else if (from.equalsIgnoreCase(getResources().getString(R.string.e_post))) {
                // Two requests run, with types epost and epaper. Each success builds a new
                // EpostAdapter and sets it on the list, so when both succeed the list shows
                // whichever response arrived last.
                isEpost("epost");
                isEpost("epaper");
            } else if (from.equalsIgnoreCase(getResources().getString(R.string.e_post_special))) {
                isEpostSpecial("epost");
            } else if (from.equalsIgnoreCase(getResources().getString(R.string.most_shared))) {
                isMostShared();
            } else if (from.equalsIgnoreCase(getResources().getString(R.string.most_viewed))) {
                isMostViewed();
            } else if (from.equalsIgnoreCase("writers")) {
                isWriters();
            } else if (from.equalsIgnoreCase("Features")) {
                isFeatures(path, from);
            } else if (from.equalsIgnoreCase("Home")) {
                isWeekenderHome(path, from);
            }
            else {
                isArticle(path, from);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the e-post screen re-binds its rows when the fragment resumes. The null check
        // covers a resume before any e-post response has set epostAdapter.
        if (from.equalsIgnoreCase(getResources().getString(R.string.e_post))){
            if (epostAdapter != null) {
                epostAdapter.notifyDataSetChanged();
            }
        }
    }
    // reload data on swipe refresh
    @Override
    protected void setOnSwipeRefreshDataListener() {
        // Resetting to 0 makes the reload fetch the first page. The loaders then install a new
        // adapter instead of appending to the old one.
        mPage = 0;

        // Same dispatch as onViewReady but without the layout step, so the layout manager chosen
        // at view creation stays unless a loader replaces it.
        if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8]) || from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9]) || from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10]))
        {
            isMultimedia(from);
        }
        else
        {
            if(from.equalsIgnoreCase(getResources().getString(R.string.paper_edition))){
                isPaperEdition();
            } else if (from.equalsIgnoreCase(getResources().getString(R.string.e_post))){
                isEpost("epost");
                isEpost("epaper");
            } else if (from.equalsIgnoreCase(getResources().getString(R.string.e_post_special))) {
                isEpostSpecial("epost");
            } else if (from.equalsIgnoreCase(getResources().getString(R.string.most_shared))) {
                isMostShared();
            } else if (from.equalsIgnoreCase(getResources().getString(R.string.e_post_special))){
                isEpostSpecial("epost");
            } else if (from.equalsIgnoreCase(getResources().getString(R.string.most_viewed))) {
                isMostViewed();
            } else if (from.equalsIgnoreCase("Features")) {
                isFeatures(path, from);
            } else if (from.equalsIgnoreCase("Home")) {
                isWeekenderHome(path, from);
            } else if (from.equalsIgnoreCase("writers")) {
                isWriters();
            }
            else
            {
                isArticle(path, from);
            }
        }
    }

    /**
     * Loads the first page of an article channel into a new ArticleWeekenderAdapter and attaches a
     * listener that appends later pages. path and from are passed to getArticleDynamic together
     * with the current mPage offset.
     */
    private void isArticle(final String path, final String from) {
        ArticleAction.newInstance(getContext(), getUserPreferences()).getArticleDynamic(path, from, mPage, new LoadArticle() {
            @Override
            public void onLoad() {
                // onLoad only turns the spinner on; loadSuccess and loadError both turn it off.
                mSwipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void loadSuccess(List<ArticleItem> articleItems) {
                // A null list leaves the previous adapter in place, but mPage still advances
                // below.
                if (articleItems != null) {
                    // The two booleans follow the device: true,true in landscape without
                    // portrait_only; false,true in any other orientation without portrait_only,
                    // which is a not-landscape test unlike the portrait test in onViewReady;
                    // false,false when portrait_only is set.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)){
                        ArticleWeekenderAdapter adapter = new ArticleWeekenderAdapter(getActivity(), articleItems, from, true, true);
                        mRecyclerView.setAdapter(adapter);
                    }else if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)){
                        ArticleWeekenderAdapter adapter = new ArticleWeekenderAdapter(getActivity(), articleItems, from, false, true);
                        mRecyclerView.setAdapter(adapter);
                    }else{
                        ArticleWeekenderAdapter adapter = new ArticleWeekenderAdapter(getActivity(), articleItems, from, false, false);
                        mRecyclerView.setAdapter(adapter);
                    }
                }

                // Integer.valueOf("10") is 10, so after a first load at offset 0 the next
                // load-more asks for offset 10.
                mPage = mPage + Integer.valueOf("10");
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void loadError(String error) {
                mSwipeRefreshLayout.setRefreshing(false);

                // A null or empty message falls back to a fixed text, so the toast always has
                // something to show.
                if (error == null || error.equals("")){
                    error = "Failed to load data";
                }

                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        });

        // Load-more reads the adapter from mRecyclerView at scroll time, so it appends to whatever
        // adapter the latest first-page load installed. The cast expects that adapter to be an
        // ArticleWeekenderAdapter.
        mRecyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                final ArticleWeekenderAdapter adapter = (ArticleWeekenderAdapter) mRecyclerView.getAdapter();
                // A request is sent only while isShowLoader is false. onStart and onFinish are
                // called on the same adapter around each request.
                if (!adapter.isShowLoader()) {
                    ArticleAction.newInstance(getContext(), getUserPreferences()).getArticleDynamic(path, from, mPage, new LoadArticle() {
                        @Override
                        public void onLoad() {
                            adapter.onStart();
                        }

                        @Override
                        public void loadSuccess(List<ArticleItem> articleItems) {
                            adapter.onFinish();
                            // An empty page adds no rows but still moves mPage forward by 10.
                            if (articleItems != null && articleItems.size() > 0) {
                                adapter.addData(articleItems);
                            }

                            mPage = mPage + Integer.valueOf("10");
                        }

                        @Override
                        public void loadError(String error) {
                            // onFinish runs on failure as well as on success. mPage is not
                            // advanced, so the next scroll requests the same offset again.
                            adapter.onFinish();
                            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }
        });
    }

    /**
     * Loads a features channel through the same request as isArticle, but shows it with
     * FeaturesAdapter in a two-column grid.
     */
    private void isFeatures(final String path, final String from) {
        ArticleAction.newInstance(getContext(), getUserPreferences()).getArticleDynamic(path, from, mPage, new LoadArticle() {
            @Override
            public void onLoad() {
                mSwipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void loadSuccess(List<ArticleItem> articleItems) {
                if (articleItems != null) {
                    FeaturesAdapter adapter = new FeaturesAdapter(getActivity(), articleItems);

                    // This grid replaces whatever layout manager onViewReady set. Span sizes are
                    // looked up per position.
                    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // The lookup reads the adapter from mRecyclerView rather than the
                            // local one, so every item takes 1 span while no adapter is set.
                            if (mRecyclerView.getAdapter() == null) {
                                return 1;
                            }

                            int viewType = mRecyclerView.getAdapter().getItemViewType(position);
                            // View type 0 takes both columns as a full-width row, and any other
                            // type takes one column. For example, types 0,1,1,1 lay out as one
                            // full row, then two items side by side, then one item in the left
                            // column.
                            if (viewType == 0) {
                                return 2;
                            }

                            return 1;
                        }
                    });

                    mRecyclerView.setLayoutManager(layoutManager);
                    mRecyclerView.setAdapter(adapter);
                }

                // Advances past the first page even when the list was null, as in isArticle.
                mPage = mPage + Integer.valueOf("10");
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void loadError(String error) {
                mSwipeRefreshLayout.setRefreshing(false);

                if (error == null || error.equals("")){
                    error = "Failed to load data";
                }

                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                // The cast expects a FeaturesAdapter on the list. Paging, the loader guard and
                // error handling match the article listener.
                final FeaturesAdapter adapter = (FeaturesAdapter) mRecyclerView.getAdapter();
                if (!adapter.isShowLoader()) {
                    ArticleAction.newInstance(getContext(), getUserPreferences()).getArticleDynamic(path, from, mPage, new LoadArticle() {
                        @Override
                        public void onLoad() {
                            adapter.onStart();
                        }

                        @Override
                        public void loadSuccess(List<ArticleItem> articleItems) {
                            adapter.onFinish();
                            if (articleItems != null && articleItems.size() > 0) {
                                adapter.addData(articleItems);
                            }

                            // Moves on by 10 after each appended page, so consecutive scroll loads
                            // request 10, 20, 30 and so on.
                            mPage = mPage + Integer.valueOf("10");
                        }

                        @Override
                        public void loadError(String error) {
                            // On failure mPage stays put, so the next scroll retries the same
                            // offset.
                            adapter.onFinish();
                            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }
        });
    }

    /**
     * Loads the weekender home sections with WeekenderHomeAction. The request takes only the
     * callback, with no offset.
     */
    private void isWeekenderHome(final String path, final String from) {
        WeekenderHomeAction.newInstance(getContext(), getUserPreferences()).getWeekenderHome(new LoadWeekenderHome() {
            @Override
            public void onLoad() {
                mSwipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void loadSuccess(List<WeekenderHomeItem> articleItems) {
                if (articleItems != null) {
                    WeekenderHomeAdapter adapter = new WeekenderHomeAdapter(getActivity(), articleItems);

                    // Two-column grid like isFeatures, but view types 0, 1 and 3 fill a whole row
                    // and every other type takes half. Two type-2 items in a row therefore share
                    // one line.
                    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (mRecyclerView.getAdapter() == null) {
                                return 1;
                            }

                            int viewType = mRecyclerView.getAdapter().getItemViewType(position);
                            if (viewType == 0 || viewType == 1 || viewType == 3) {
                                return 2;
                            }

                            return 1;
                        }
                    });

                    mRecyclerView.setLayoutManager(layoutManager);
                    mRecyclerView.setAdapter(adapter);
                }

                mPage = mPage + Integer.valueOf("10");
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void loadError(String error) {
                mSwipeRefreshLayout.setRefreshing(false);

                if (error == null || error.equals("")){
                    error = "Failed to load data";
                }

                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        });
        // Every callback of this listener is empty, so the home screen loads a single response and
        // never pages.
        mRecyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }
        });
    }

    /**
     * Loads the writers list in one request. This callback interface has no onLoad, so the spinner
     * is only turned off here, never turned on.
     */
    private void isWriters(){
        WriterAction.newInstance(getContext()).getData(new LoadWriter() {
            @Override
            public void onSuccess(List<WriterItem> writerItems) {
                if (writerItems != null) {
                    WriterAdapter adapter = new WriterAdapter(getActivity(), writerItems);
                    mRecyclerView.setAdapter(adapter);
                }

                mPage = mPage + Integer.valueOf("10");
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String error) {
                mSwipeRefreshLayout.setRefreshing(false);

                if (error == null || error.equals("")) {
                    error = "Failed to load data";
                }

                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Paper edition reuses the article loader but passes the resource string rather than the
     * received from. The request and adapter therefore get that exact spelling even when the
     * argument differed only in case.
     */
    private void isPaperEdition(){
        isArticle(path, getString(R.string.paper_edition));
    }

    /**
     * Loads e-post items of the given type, which is passed to getEPost after the callback.
     * Results are not paged, and mPage is untouched.
     */
    private void isEpost(String type){
        ArticleAction.newInstance(getContext(), getUserPreferences()).getEPost(new LoadEpost() {
            @Override
            public void onLoad() {
                mSwipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void loadSuccess(List<EpostItem> epostItems) {
                // Same three-way device test as isArticle, with a leading false added. The first
                // two branches skip a null list and keep the previous adapter, while the last one
                // always builds a new adapter.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                    if (epostItems != null) {
                        // Stored in epostAdapter as well as set on the list, so onResume can
                        // re-bind it later.
                        epostAdapter = new EpostAdapter(getActivity(), epostItems, false, true, true);
                        mRecyclerView.setAdapter(epostAdapter);
                    }
                }else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)) {
                    if (epostItems != null) {
                        epostAdapter = new EpostAdapter(getActivity(), epostItems, false, false, true);
                        mRecyclerView.setAdapter(epostAdapter);
                    }
                }else  {
                    epostAdapter = new EpostAdapter(getActivity(), epostItems, false, false, false);
                    mRecyclerView.setAdapter(epostAdapter);
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void loadError(String error) {
                mSwipeRefreshLayout.setRefreshing(false);

                // Only a null message gets the fallback text here, whereas isArticle also replaces
                // an empty one.
                if (error == null){
                    error = "Failed to load data";
                }

                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            }
        }, type);
    }

    /**
     * Same flow as isEpost but through getEPostSpecial. The result also becomes epostAdapter,
     * though onResume re-binds it only on the e_post screen.
     */
    private void isEpostSpecial(String type){
        ArticleAction.newInstance(getContext(), getUserPreferences()).getEPostSpecial(new LoadEpost() {
            @Override
            public void onLoad() {
                mSwipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void loadSuccess(List<EpostItem> epostItems) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                    if (epostItems != null) {
                        epostAdapter = new EpostAdapter(getActivity(), epostItems, false, true, true);
                        mRecyclerView.setAdapter(epostAdapter);
                    }
                }else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)) {
                    if (epostItems != null) {
                        epostAdapter = new EpostAdapter(getActivity(), epostItems, false, false, true);
                        mRecyclerView.setAdapter(epostAdapter);
                    }
                }else  {
                    epostAdapter = new EpostAdapter(getActivity(), epostItems, false, false, false);
                    mRecyclerView.setAdapter(epostAdapter);
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void loadError(String error) {
                mSwipeRefreshLayout.setRefreshing(false);

                if (error == null){
                    error = "Failed to load data";
                }

                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            }
        }, type);
    }

    /**
     * Loads a multimedia list for entry 8, 9 or 10 of title_section_pref and installs
     * PodcastAdapter, VideoAdapter or PhotoAdapter respectively. It then attaches one paging
     * listener for that list.
     */
    private void isMultimedia(final String from){
        MultimediaAction.newInstance(getContext()).getMultimedia(from, mPage, new LoadMultimedia() {
            @Override
            public void onLoad() {
                mSwipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void loadSuccess(List<MultimediaItem> multimediaItems) {
                if (multimediaItems != null) {
                    // The adapter class follows from, and the two flags follow the device exactly
                    // as in isArticle.
                    if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])) {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                            PodcastAdapter adapter = new PodcastAdapter(getActivity(), multimediaItems, true, true);
                            mRecyclerView.setAdapter(adapter);
                        } else if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                            PodcastAdapter adapter = new PodcastAdapter(getActivity(), multimediaItems, false, true);
                            mRecyclerView.setAdapter(adapter);
                        } else {
                            PodcastAdapter adapter = new PodcastAdapter(getActivity(), multimediaItems, false, false);
                            mRecyclerView.setAdapter(adapter);
                        }
                    }
                    else if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])){
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                            VideoAdapter adapter = new VideoAdapter(getActivity(), multimediaItems, true, true);
                            mRecyclerView.setAdapter(adapter);
                        } else if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                            VideoAdapter adapter = new VideoAdapter(getActivity(), multimediaItems, false, true);
                            mRecyclerView.setAdapter(adapter);
                        } else {
                            VideoAdapter adapter = new VideoAdapter(getActivity(), multimediaItems, false, false);
                            mRecyclerView.setAdapter(adapter);
                        }
                    }else if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])){
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                            PhotoAdapter adapter = new PhotoAdapter(getActivity(), multimediaItems, true, true);
                            mRecyclerView.setAdapter(adapter);
                        } else if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                            PhotoAdapter adapter = new PhotoAdapter(getActivity(), multimediaItems, false, true);
                            mRecyclerView.setAdapter(adapter);
                        } else {
                            PhotoAdapter adapter = new PhotoAdapter(getActivity(), multimediaItems, false, false);
                            mRecyclerView.setAdapter(adapter);
                        }
                    }
                }

                // Advances the offset for the first load-more request, for example from 0 to 10.
                mPage = mPage + Integer.valueOf("10");
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void loadError(String error) {
                mSwipeRefreshLayout.setRefreshing(false);

                if (error == null) {
                    error = "Failed to load data";
                }

                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        });

        // Removing the previous listener keeps a single multimedia listener attached when swipe
        // refresh calls this method again. Otherwise each refresh would add one more listener
        // requesting pages.
        if (mMultimediaScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mMultimediaScrollListener);
        }
        mRecyclerView.addOnScrollListener(mMultimediaScrollListener = new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                // Drops scroll events while a page is in flight. Both callbacks clear the flag, so
                // a request that never calls back leaves paging stopped.
                if (mMultimediaLoading) {
                    return;
                }
                mMultimediaLoading = true;

                // The matching adapter field is captured before the request, because the callbacks
                // below use that field. The cast expects the first load to have installed the
                // adapter class for this from.
                if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])){
                    podcastAdapter = (PodcastAdapter) mRecyclerView.getAdapter();
                }else if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])){
                    videoAdapter = (VideoAdapter) mRecyclerView.getAdapter();
                }else if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])){
                    photoAdapter = (PhotoAdapter) mRecyclerView.getAdapter();
                }

                // Uses the mPage value at scroll time, which the previous successful load already
                // advanced.
                MultimediaAction.newInstance(getContext()).getMultimedia(from, mPage, new LoadMultimedia() {
                    @Override
                    public void onLoad() {
                        if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])){
                            podcastAdapter.showLoading(true);
                        }else if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])){
                            videoAdapter.showLoading(true);
                        }else if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])){
                            photoAdapter.showLoading(true);
                        }
                    }

                    @Override
                    public void loadSuccess(List<MultimediaItem> multimediaItems) {
                        mMultimediaLoading = false;
                        // A null or empty page hides the loader and adds nothing, but
                        // the offset below still advances.
                        if (multimediaItems != null && multimediaItems.size() > 0) {
                            // Each branch hides the loader and appends the new items to the
                            // adapter captured above.
                            if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])){
                                podcastAdapter.showLoading(false);
                                podcastAdapter.addData(multimediaItems);
                            }else if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])){
                                videoAdapter.showLoading(false);
                                videoAdapter.addData(multimediaItems);
                            }else if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])){
                                photoAdapter.showLoading(false);
                                photoAdapter.addData(multimediaItems);
                            }
                        } else if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])){
                            podcastAdapter.showLoading(false);
                            podcastAdapter.notifyDataSetChanged();
                        }else if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])){
                            videoAdapter.showLoading(false);
                            videoAdapter.notifyDataSetChanged();
                        }else if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])){
                            photoAdapter.showLoading(false);
                            photoAdapter.notifyDataSetChanged();
                        }

                        // Moves on by 10 even when nothing was added, so the same empty offset is
                        // not requested again.
                        mPage = mPage + Integer.valueOf("10");
                    }

                    @Override
                    public void loadError(String error) {
                        // Clears the guard so the next scroll can retry. mPage is unchanged, so
                        // the retry asks for the same offset.
                        mMultimediaLoading = false;
                        if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])){
                            podcastAdapter.showLoading(false);
                            podcastAdapter.notifyDataSetChanged();
                        }else if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])){
                            videoAdapter.showLoading(false);
                            videoAdapter.notifyDataSetChanged();
                        }else if(from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])){
                            photoAdapter.showLoading(false);
                            photoAdapter.notifyDataSetChanged();
                        }
                        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }
        });
    }

    /**
     * Loads the most-shared list once into a new MostSharedAdapter. There is no paging, and mPage
     * is not touched.
     */
    private void isMostShared() {
        MostSharedAction.newInstance(getContext()).getMostShared(new LoadMostShared() {
            @Override
            public void onLoad() {
                mSwipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void loadSuccess(List<MostSharedItem> mostSharedItems) {
                MostSharedAdapter adapter = new MostSharedAdapter(getActivity(), mostSharedItems);
                mRecyclerView.setAdapter(adapter);

                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void loadError(String error) {
                mSwipeRefreshLayout.setRefreshing(false);

                if (error == null) {
                    error = "Failed to load data";
                }

                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the most-viewed list with the same device-based flag choice as isArticle. No offset is
     * sent, and mPage is not touched.
     */
    private void isMostViewed() {
        MostViewedAction.newInstance(getContext(), getUserPreferences()).getMostViewed(new LoadMostViewed() {
            @Override
            public void onLoad() {
                mSwipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void loadSuccess(List<ArticleMoreInChannel> mostViewedItems) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)){
                    MostViewedAdapter adapter = new MostViewedAdapter(getActivity(), mostViewedItems, true, true);
                    mRecyclerView.setAdapter(adapter);
                }else if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)){
                    MostViewedAdapter adapter = new MostViewedAdapter(getActivity(), mostViewedItems, false, true);
                    mRecyclerView.setAdapter(adapter);
                }else{
                    MostViewedAdapter adapter = new MostViewedAdapter(getActivity(), mostViewedItems, false, false);
                    mRecyclerView.setAdapter(adapter);
                }

                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void loadError(String error) {
                mSwipeRefreshLayout.setRefreshing(false);

                if (error == null) {
                    error = "Failed to load data";
                }

                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        });

        // Every callback of the attached listener is empty, so scrolling triggers no further loads
        // on this screen.
        mRecyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }
        });
    }
}
