/*
 * Shows one news section's list, chosen by the title passed to newInstance. onViewReady looks up
 * that title's channel path in the user preferences, gives the RecyclerView a layout for the
 * section and screen shape, and then starts the section's loader. Each loader uses the same
 * callback shape: onLoad shows the swipe spinner, loadSuccess installs a new adapter, and
 * loadError reports the message. mPage holds the offset for the next request; the article and
 * multimedia loaders advance it by 10 per answer, and their scroll listeners use it to append
 * pages. Picking a date, or swiping to refresh, reloads the paper edition for the date in the date
 * field.
 */
package com.lornelix.ndroid.ui.fragment;

import android.app.DatePickerDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.action.ArticleAction;
import com.lornelix.ndroid.action.MostSharedAction;
import com.lornelix.ndroid.action.MostViewedAction;
import com.lornelix.ndroid.action.MultimediaAction;
import com.lornelix.ndroid.model.article.ArticleItem;
import com.lornelix.ndroid.model.article.ArticleMoreInChannel;
import com.lornelix.ndroid.model.channel.ChannelItem;
import com.lornelix.ndroid.model.epost.EpostItem;
import com.lornelix.ndroid.model.most_shared.MostSharedItem;
import com.lornelix.ndroid.model.multimedia.MultimediaItem;
import com.lornelix.ndroid.ui.adapter.article.ArticleAdapter;
import com.lornelix.ndroid.ui.adapter.article.MostSharedAdapter;
import com.lornelix.ndroid.ui.adapter.epost.EpostAdapter;
import com.lornelix.ndroid.ui.adapter.multimedia.photo.PhotoAdapter;
import com.lornelix.ndroid.ui.adapter.multimedia.podcast.PodcastAdapter;
import com.lornelix.ndroid.ui.adapter.multimedia.video.VideoAdapter;
import com.lornelix.ndroid.ui.core.RecyclerFragment;
import com.lornelix.ndroid.util.Converter;
import com.lornelix.ndroid.util.LoadArticle;
import com.lornelix.ndroid.util.LoadEpost;
import com.lornelix.ndroid.util.LoadMostShared;
import com.lornelix.ndroid.util.LoadMostViewed;
import com.lornelix.ndroid.util.LoadMultimedia;
import com.lornelix.ndroid.util.RecyclerViewScrollListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Hands its layout and swipe layout to RecyclerFragment through the two overrides below; its own
 * setup begins in onViewReady, which needs the arguments set by newInstance.
 */
public class TodaysPaperFragment extends RecyclerFragment {

    public static final String TAG = "ArticleFragment";

    /**
     * Bundle key that newInstance writes the section title under and onViewReady reads it back
     * from.
     */
    private static final String FROM = "from";

    @BindView(R.id.tv_error)
    TextView mTVError;
    @BindView(R.id.iv_error)
    ImageView mIVError;
    /**
     * Error panel; loadError shows it in place of the list for a non-empty message, and only a
     * successful dated paper load hides it again.
     */
    @BindView(R.id.ll_error)
    LinearLayout mLLError;
    /**
     * Date field in MM/dd/yyyy form, filled from the first article's publish date or by the
     * picker; swipe-to-refresh parses it back, so it must keep that form.
     */
    @BindView(R.id.et_select_date)
    EditText mETSelectDate;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Section title from the arguments, compared case-insensitively with string resources and
     * entries 8 to 10 of title_section_pref to choose both the layout and the loader.
     */
    private String from;
    /**
     * Channel path whose preference title matches from; it stays null when no channel matches, and
     * it is passed as is to getArticleDynamic.
     */
    private String path;

    /**
     * Offset of the next page to request. It is reset to 0 by onViewReady and refreshData, and
     * each article or multimedia answer adds 10, so after a first page and two scroll loads the
     * next request asks for offset 30.
     */
    private int mPage = 0;
    /**
     * The three media adapters are captured by the multimedia load-more listener so its nested
     * callbacks can reach whichever adapter is on screen.
     */
    private PodcastAdapter podcastAdapter = null;
    private VideoAdapter videoAdapter = null;
    private PhotoAdapter photoAdapter = null;
    /**
     * Kept so onResume can redraw the e-post list without reloading it.
     */
    private EpostAdapter epostAdapter = null;
    /**
     * Current picker selection; it starts at the present moment, and each picked date is written
     * back so the next open of the picker starts there.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * The only shown way to supply the section title; onViewReady calls getString on
     * getArguments(), which would be null for a fragment built without this factory and would
     * throw.
     */
    public static TodaysPaperFragment newInstance(String from) {
        TodaysPaperFragment fragment = new TodaysPaperFragment();
        Bundle args = new Bundle();
        args.putString(FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResources() {
        return R.layout.fragment_todays_paper;
    }

    /**
     * Lets the base class drive this layout's refresh gesture, which arrives in
     * setOnSwipeRefreshDataListener.
     */
    @Override
    protected SwipeRefreshLayout setSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    private int pYear;
    private int pMonth;
    private int pDay;

        /**
         * Runs in three stages: resolve the channel path, set up the RecyclerView layout, and
         * start the first load; it then wires the date field to the picker. The layout chain and
         * the loader chain are separate: most shared has no layout branch and falls to the generic
         * one, while most viewed and paper edition each have a single layout.
         */
        @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        // A recreated view starts again from the first page.
        mPage = 0;
        from = getArguments().getString(FROM);
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        Date today = new Date();
        Log.i("from", from);
        // There is no break, so if two channels match the title ignoring case, the later channel's
        // path wins.
        List<ChannelItem> channelItemList = getUserPreferences().getChannelListData();
        for (int i = 0; i < channelItemList.size(); i++) {
            ChannelItem itemChannel = channelItemList.get(i);
            if (itemChannel.getTitle().equalsIgnoreCase(from)) {
                path = itemChannel.getPath();
            }
        }
        // Every section with three variants uses the same test: landscape with portrait_only false
        // gives the wide tablet layout, portrait with portrait_only false gives the tall tablet
        // layout, and portrait_only true always takes the last branch.
        if (from.equalsIgnoreCase(getResources().getString(R.string.the_latest))) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).theLatestSetupRVLandscapeTablet(mRecyclerView);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)) {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).theLatestSetupRVPotraitTablet(mRecyclerView);
            } else {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).theLatestSetupRV(mRecyclerView);
            }
        } else if (from.equalsIgnoreCase(getResources().getString(R.string.e_post))){
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)){
                ArticleAction.newInstance(getActivity(), getUserPreferences()).ePostSetupRVLandscape(mRecyclerView);
            }else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)){
                ArticleAction.newInstance(getActivity(), getUserPreferences()).ePostSetupRVPotraitTablet(mRecyclerView);
            }else {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).ePostSetupRV(mRecyclerView);
            }
        } else if (from.equalsIgnoreCase(getResources().getString(R.string.most_viewed))) {
            MostViewedAction.newInstance(getActivity(), getUserPreferences()).commonSetupRV(mRecyclerView);
        } else if (from.equalsIgnoreCase(getResources().getString(R.string.paper_edition))) {
            ArticleAction.newInstance(getActivity(), getUserPreferences()).todaysPaperSetupRV(mRecyclerView);
        } else if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).multimediaSetupRVLandscapeTablet(mRecyclerView);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)) {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).multimediaSetupRVPotraitTablet(mRecyclerView);
            } else {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).commonSetupRV(mRecyclerView);
            }
        } else if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9]) || from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])){
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).videoPhotosSetupRVLandscapeTablet(mRecyclerView);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)) {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).videoPhotosSetupRVPotraitTablet(mRecyclerView);
            } else {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).commonSetupRV(mRecyclerView);
            }
        } else if (from.equalsIgnoreCase(getResources().getString(R.string.deep_look))) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).deeplookSetupRVLandscapeTablet(mRecyclerView);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)) {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).deeplookSetupRVPotraitTablet(mRecyclerView);
            } else {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).commonSetupRV(mRecyclerView);
            }
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).commonSetupRVLandscapeTablet(mRecyclerView);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)) {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).commonSetupRVPotraitTablet(mRecyclerView);
            } else {
                ArticleAction.newInstance(getActivity(), getUserPreferences()).commonSetupRV(mRecyclerView);
            }

        }


        // Loader choice. Entries 8 to 10 go to the multimedia loader. Paper edition goes through
        // the article feed with its own section name. Anything unmatched loads the channel feed by
        // path.
        if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])
                || from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])
                || from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])) {
            isMultimedia(from);
        }else if(from.equalsIgnoreCase(getResources().getString(R.string.paper_edition))){
            isPaperEdition();
        } else if (from.equalsIgnoreCase(getResources().getString(R.string.e_post))) {
            // Each call replaces the adapter and epostAdapter when it succeeds, so whichever of
            // the two answers arrives last is the one shown.
            isEpost("epost");
            isEpost("epaper");
        } else if (from.equalsIgnoreCase(getResources().getString(R.string.most_shared))) {
            isMostShared();
        } else if (from.equalsIgnoreCase(getResources().getString(R.string.most_viewed))) {
            isMostViewed();
        } else {
            isArticle(path, from);
        }

        // Tapping the date field opens a picker that starts at the last picked date.
        mETSelectDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // monthOfYear is zero-based, as Calendar.MONTH expects, so it is stored
                        // unchanged; the formatters below print the month one higher.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        String myFormat = "MM/dd/yyyy"; // shown in the date field
                        String myFormatAPI = "yyyy-MM-dd"; // sent to the paper edition request
                        SimpleDateFormat inputDateFormat = new SimpleDateFormat(myFormat, Locale.getDefault());
                        SimpleDateFormat outputDateFormat = new SimpleDateFormat(myFormatAPI, Locale.getDefault());

                        // The field gets the display form first, so a later swipe refresh can
                        // parse it; the request then uses the API form of the same day.
                        mETSelectDate.setText(inputDateFormat.format(myCalendar.getTime()));
                        isPaperEditionByDate(outputDateFormat.format(myCalendar.getTime()));
                    }

                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                myCalendar.add(Calendar.YEAR, 0); // to get previous year add -1
                // The picker stops at the current moment, so no future edition can be chosen.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                // Fixed lower bound in epoch milliseconds; earlier days cannot be picked.
                datePickerDialog.getDatePicker().setMinDate(1200502800000L);

                datePickerDialog.show();
            }
        });
    }

    /**
     * For the e-post section this only redraws the existing adapter's rows; no new request is
     * made, and nothing happens before the first e-post load has built an adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (from.equalsIgnoreCase(getResources().getString(R.string.e_post))) {
            if (epostAdapter != null) {
                epostAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Whatever the section, a swipe converts the field's MM/dd/yyyy text to yyyy-MM-dd and loads
     * the paper edition for that day, replacing the current list.
     */
    @Override
    protected void setOnSwipeRefreshDataListener() {
        String strDate = Converter.parseDateWithoutTimeZone(mETSelectDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd");
        isPaperEditionByDate(strDate);
    }

    /**
     * Resets the offset and repeats the loader choice made in onViewReady; for e-post it requests
     * the kinds "tabloid" and "epost".
     */
    void refreshData() {
        mPage = 0;
        if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])
                || from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])
                || from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])) {
            isMultimedia(from);
        }else if (from.equalsIgnoreCase(getResources().getString(R.string.paper_edition))) {
            isPaperEdition();
        }  else if (from.equalsIgnoreCase(getResources().getString(R.string.e_post))) {
            isEpost("tabloid");
            isEpost("epost");
        } else if (from.equalsIgnoreCase(getResources().getString(R.string.most_shared))) {
            isMostShared();
        } else if (from.equalsIgnoreCase(getResources().getString(R.string.most_viewed))) {
            isMostViewed();
        } else {
            isArticle(path, from);
        }
    }

    /**
     * Loads the first page at offset mPage and replaces the adapter with it, then registers a
     * scroll listener that appends further pages from the same path and section at the offset
     * current when each scroll load starts.
     */
    private void isArticle(final String path, final String from) {

        ArticleAction.newInstance(getContext(), getUserPreferences()).getArticleDynamic(path, from, mPage, new LoadArticle() {
            @Override
            public void onLoad() {
                mSwipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void loadSuccess(List<ArticleItem> list) {
                // The three adapters differ only in their two flags: landscape tablet passes
                // (true, true), other tablets pass (false, true), and portrait_only devices pass
                // (false, false).
                Boolean mDisable = false;
                // An empty or null answer keeps the current adapter and date field, but the offset
                // below still advances.
                if (list != null && list.size() > 0) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                        ArticleAdapter mArticleAdapter = new ArticleAdapter(getActivity(), list, from, true, true);
                        mRecyclerView.setAdapter(mArticleAdapter);
                        // The list holds at least one item here. Its published date is
                        // converted from "yyyy-MM-dd HH:mm:ss" to the field's MM/dd/yyyy form, so
                        // swipe-to-refresh can parse it again.
                        mETSelectDate.setText(Converter.parseDate(list.get(0).getPublishedDate(), "yyyy-MM-dd HH:mm:ss", "MM/dd/yyyy"));
                    } else if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                        ArticleAdapter mArticleAdapter = new ArticleAdapter(getActivity(), list, from, mDisable, true);
                        mRecyclerView.setAdapter(mArticleAdapter);
                        mETSelectDate.setText(Converter.parseDate(list.get(0).getPublishedDate(), "yyyy-MM-dd HH:mm:ss", "MM/dd/yyyy"));
                    } else {
                        ArticleAdapter mArticleAdapter = new ArticleAdapter(getActivity(), list, from, mDisable, mDisable);
                        mRecyclerView.setAdapter(mArticleAdapter);
                        mETSelectDate.setText(Converter.parseDate(list.get(0).getPublishedDate(), "yyyy-MM-dd HH:mm:ss", "MM/dd/yyyy"));
                    }
                }
                // Moves the offset past the first page, so for example 0 becomes 10 and the first
                // scroll load asks for offset 10.
                mPage = mPage + Integer.valueOf("10");
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void loadError(String errorMessage) {
                // The panel check runs before the null default. As a result, a non-empty message
                // replaces the list with the panel, an empty one only toasts, and a null one
                // toasts the generic text without touching the list.
                mSwipeRefreshLayout.setRefreshing(false);
                if (errorMessage != null) {
                    if (errorMessage.equals("")) {
                    } else {
                        mRecyclerView.setVisibility(View.GONE);
                        mLLError.setVisibility(View.VISIBLE);
                        mTVError.setText(errorMessage);
                    }
                }
                if (errorMessage == null) {
                    errorMessage = "Failed to load data";
                }
                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
        // Load-more for the channel feed, reading the adapter installed by the first page's
        // success.
        mRecyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                ArticleAdapter articleAdapter = (ArticleAdapter) mRecyclerView.getAdapter();
                // While a page request is pending, the loader flag blocks a second overlapping
                // request for the same offset.
                if (!articleAdapter.isShowLoader()) {
                    ArticleAction.newInstance(getContext(), getUserPreferences()).getArticleDynamic(path, from, mPage, new LoadArticle() {
                        @Override
                        public void onLoad() {
                            // onStart here and onFinish in both outcomes bracket the request that
                            // the isShowLoader guard reads.
                            articleAdapter.onStart();
                        }

                        @Override
                        public void loadSuccess(List<ArticleItem> list) {
                            articleAdapter.onFinish();
                            if (list != null && list.size() > 0) {
                                articleAdapter.addData(list);
                            }
                            // Advances by 10 even when the page came back empty.
                            mPage = mPage + Integer.valueOf("10");
                        }

                        @Override
                        public void loadError(String errorMessage) {
                            // Leaves mPage unchanged, so the next scroll retries the same offset.
                            articleAdapter.onFinish();
                        }
                    });
                }
            }

            // Scroll direction plays no part in this list; only onLoadMore acts.
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }
        });
    }

    /**
     * The list comes from the paper edition request for the given yyyy-MM-dd date. That request
     * takes no offset, so the dated list has no further pages.
     */
    private void isPaperByDate(final String date, final String path, final String from) {
        // On success it hides the error panel, shows the list, drops the scroll listeners and
        // installs a fresh adapter, using the same three flag variants as isArticle. The date
        // field is left alone because it already holds the chosen day.
        ArticleAction.newInstance(getContext(), getUserPreferences()).getPaperEditionByDate(date,mPage,new LoadArticle() {
            @Override
            public void onLoad() {
                mSwipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void loadSuccess(List<ArticleItem> list) {
                Boolean mDisable = false;
                // Unlike isArticle, an empty non-null list is still installed, so a day with no
                // articles shows an empty list instead of the previous one.
                if (list != null) {
                    mLLError.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mRecyclerView.invalidate();
                    // The dated edition comes whole in this one answer (its request takes no
                    // offset), so the undated feed's load-more listener must not page into it.
                    mRecyclerView.clearOnScrollListeners();
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                        ArticleAdapter mArticleAdapter = new ArticleAdapter(getActivity(), list, from, true, true);
                        mRecyclerView.setAdapter(mArticleAdapter);
                    } else if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                        ArticleAdapter mArticleAdapter = new ArticleAdapter(getActivity(), list, from, mDisable, true);
                        mRecyclerView.setAdapter(mArticleAdapter);
                    } else {
                        ArticleAdapter mArticleAdapter = new ArticleAdapter(getActivity(), list, from, mDisable, mDisable);
                        mRecyclerView.setAdapter(mArticleAdapter);
                    }
                }
                // Advances the offset as the other loaders do; with the listeners cleared, no
                // scroll load reads it for this list.
                mPage = mPage + Integer.valueOf("10");
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void loadError(String errorMessage) {
                // A non-empty message replaces the list with the error panel, the same rule as
                // isArticle.
                mSwipeRefreshLayout.setRefreshing(false);
                if (errorMessage != null && !errorMessage.equals("")) {
                    mRecyclerView.setVisibility(View.GONE);
                    mLLError.setVisibility(View.VISIBLE);
                    mTVError.setText(errorMessage);
                }
                Toast.makeText(requireActivity(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The undated paper edition reuses the paged article feed under the paper_edition section
     * name, with the path resolved in onViewReady.
     */
    private void isPaperEdition() {
        isArticle(path, getString(R.string.paper_edition));
    }

    /**
     * Dated form; date must already be in yyyy-MM-dd, as produced by the picker and by
     * setOnSwipeRefreshDataListener.
     */
    private void isPaperEditionByDate(String date) {
        isPaperByDate(date, path, getString(R.string.paper_edition));
    }

    /**
     * Loads one unpaged e-post list of the kind named by epaperOrEpost, which is passed as
     * getEPost's last argument; mPage is neither read nor changed.
     */
    private void isEpost(String epaperOrEpost) {
        ArticleAction.newInstance(getContext(), getUserPreferences()).getEPost(new LoadEpost() {
            @Override
            public void onLoad() {
                mSwipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void loadSuccess(List<EpostItem> list) {
                // Flags follow the layout test used in onViewReady: landscape tablet, portrait
                // tablet, or portrait_only.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                    if (list != null) {
                        epostAdapter = new EpostAdapter(getActivity(), list, false, true, true);
                        mRecyclerView.setAdapter(epostAdapter);
                    }
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)) {
                    if (list != null) {

                        epostAdapter  = new EpostAdapter(getActivity(), list, false, false, true);
                        mRecyclerView.setAdapter(epostAdapter);
                    }
                } else {
                    epostAdapter  = new EpostAdapter(getActivity(), list, false, false, false);
                    mRecyclerView.setAdapter(epostAdapter);
                }
                // The spinner is cleared in every success branch.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            // The error path only toasts; the current list stays visible.
            @Override
            public void loadError(String errorMessage) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (errorMessage == null) {
                    errorMessage = "Failed to load data";
                }
                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        }, epaperOrEpost);
    }

    /**
     * Loads the first page of a media section at offset mPage. The title decides the adapter:
     * entry 8 uses PodcastAdapter, 9 uses VideoAdapter and 10 uses PhotoAdapter. A scroll listener
     * appends later pages.
     */
    private void isMultimedia(final String from) {
        MultimediaAction.newInstance(getContext()).getMultimedia(from, mPage, new LoadMultimedia() {
            @Override
            public void onLoad() {
                mSwipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void loadSuccess(List<MultimediaItem> list) {
                Boolean mDisable = false;
                // An empty non-null list still replaces the adapter; a null one leaves the old
                // list in place.
                if (list != null) {
                    if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])) {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                            PodcastAdapter mAdapter = new PodcastAdapter(getActivity(), list, true, true);
                            mRecyclerView.setAdapter(mAdapter);
                        } else if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                            PodcastAdapter mAdapter = new PodcastAdapter(getActivity(), list, mDisable, true);
                            mRecyclerView.setAdapter(mAdapter);
                        } else {
                            PodcastAdapter mAdapter = new PodcastAdapter(getActivity(), list, mDisable, mDisable);
                            mRecyclerView.setAdapter(mAdapter);
                        }
                    } else if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])) {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                            VideoAdapter mAdapter = new VideoAdapter(getActivity(), list, true, true);
                            mRecyclerView.setAdapter(mAdapter);
                        } else if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                            VideoAdapter mAdapter = new VideoAdapter(getActivity(), list, mDisable, true);
                            mRecyclerView.setAdapter(mAdapter);
                        } else {
                            VideoAdapter mAdapter = new VideoAdapter(getActivity(), list, mDisable, mDisable);
                            mRecyclerView.setAdapter(mAdapter);
                        }
                    } else if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])) {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                            PhotoAdapter mAdapter = new PhotoAdapter(getActivity(), list, true, true);
                            mRecyclerView.setAdapter(mAdapter);
                        } else if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                            PhotoAdapter mAdapter = new PhotoAdapter(getActivity(), list, mDisable, true);
                            mRecyclerView.setAdapter(mAdapter);
                        } else {
                            PhotoAdapter mAdapter = new PhotoAdapter(getActivity(), list, mDisable, mDisable);
                            mRecyclerView.setAdapter(mAdapter);
                        }
                    }
                }
                // Advances the offset past this page, for example 0 to 10.
                mPage = mPage + Integer.valueOf("10");
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void loadError(String errorMessage) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (errorMessage == null) {
                    errorMessage = "Failed to load data";
                }
                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
        // Load-more for media lists; each trigger re-reads the on-screen adapter into its field,
        // so the nested callbacks use the adapter installed by the latest first-page load.
        mRecyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])) {
                    podcastAdapter = (PodcastAdapter) mRecyclerView.getAdapter();
                } else if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])) {
                    videoAdapter = (VideoAdapter) mRecyclerView.getAdapter();
                } else if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])) {
                    photoAdapter = (PhotoAdapter) mRecyclerView.getAdapter();
                }
                // Requests the next page at the current offset; unlike the article listener there
                // is no pending-request guard.
                MultimediaAction.newInstance(getContext()).getMultimedia(from, mPage, new LoadMultimedia() {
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
                    public void loadSuccess(List<MultimediaItem> list) {
                        // Rows are appended only for a non-empty answer; the offset advances by 10
                        // in either case.
                        if (list != null && list.size() > 0) {
                            if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])) {
                                podcastAdapter.showLoading(false);
                                podcastAdapter.addData(list);
                            } else if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])) {
                                videoAdapter.showLoading(false);
                                videoAdapter.addData(list);
                            } else if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])) {
                                photoAdapter.showLoading(false);
                                photoAdapter.addData(list);
                            }
                        }
                        mPage = mPage + Integer.valueOf("10");
                    }

                    @Override
                    public void loadError(String errorMessage) {
                        // A failed page hides the loader row and redraws; mPage is unchanged, so
                        // the next scroll asks for the same offset again.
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
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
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
     * Loads the most shared list as a single unpaged answer; mPage is not used, and each success
     * replaces the adapter.
     */
    private void isMostShared() {
        MostSharedAction.newInstance(getContext()).getMostShared(new LoadMostShared() {
            @Override
            public void onLoad() {
                mSwipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void loadSuccess(List<MostSharedItem> list) {
                MostSharedAdapter mAdapter = new MostSharedAdapter(getActivity(), list);
                mRecyclerView.setAdapter(mAdapter);
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void loadError(String errorMessage) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (errorMessage == null) {
                    errorMessage = "Failed to load data";
                }
                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests the most viewed list through MostViewedAction with the user preferences; onLoad
     * shows the spinner and loadError clears it.
     */
    private void isMostViewed() {
        MostViewedAction.newInstance(getContext(), getUserPreferences()).getMostViewed(new LoadMostViewed() {
            @Override
            public void onLoad() {
                mSwipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void loadSuccess(List<ArticleMoreInChannel> list) {
            }

            @Override
            public void loadError(String errorMessage) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

        });
    }

}
