/*
 * Shows one news section as a list with pull-to-refresh, chosen by the title passed to
 * newInstance. When the view is ready, the title picks three things: a channel path from the
 * user's saved channel list, a list layout from ArticleAction based on orientation and the
 * portrait_only flag, and a loader (articles, paper edition, e-post, e-post special, multimedia,
 * most shared or most viewed). Each loader turns the refresh spinner on while loading, puts a new
 * adapter on the list on success and shows a toast on error. Article and multimedia loaders also
 * fetch further pages on scroll through the shared mPage offset, which starts at 0, grows by 10
 * after each successful load and is reset before every fresh load.
 */
package com.lornelix.ndroid.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.lornelix.ndroid.ui.adapter.article.MostViewedAdapter;
import com.lornelix.ndroid.ui.adapter.epost.EpostAdapter;
import com.lornelix.ndroid.ui.adapter.multimedia.photo.PhotoAdapter;
import com.lornelix.ndroid.ui.adapter.multimedia.podcast.PodcastAdapter;
import com.lornelix.ndroid.ui.adapter.multimedia.video.VideoAdapter;
import com.lornelix.ndroid.ui.core.RecyclerFragment;
import com.lornelix.ndroid.util.LoadArticle;
import com.lornelix.ndroid.util.LoadEpost;
import com.lornelix.ndroid.util.LoadMostShared;
import com.lornelix.ndroid.util.LoadMostViewed;
import com.lornelix.ndroid.util.LoadMultimedia;
import com.lornelix.ndroid.util.RecyclerViewScrollListener;

import java.util.List;

/**
 * Supplies the layout id, the refresh layout and the data loads to RecyclerFragment; all
 * per-section behaviour hangs off the title stored in from.
 */
public class ArticleFragment extends RecyclerFragment {

  public static final String TAG = "ArticleFragment";
  /**
   * Bundle key under which newInstance stores the section title; onViewReady also uses it as the
   * log tag when it logs the title.
   */
  private static final String FROM = "from";
  /**
   * Section title read from the arguments in onViewReady. Every dispatch below compares it
   * case-insensitively against string resources and calls a method on it, so the fragment needs a
   * non-null title from newInstance.
   */
  private String from = null;
  /**
   * Views bound from fragment_article; the list and the refresh layout are used by every loader
   * and scroll listener below.
   */
  @BindView(R.id.rv_list) RecyclerView mRecyclerView;
  @BindView(R.id.swipeRefreshlayout) SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.ll_error) LinearLayout mLLError;
  @BindView(R.id.iv_error) ImageView mIVError;
  @BindView(R.id.tv_error) TextView mTVError;
  /**
   * Offset sent with each article and multimedia request. 0 asks for the first page, and each
   * successful load adds 10, so successive requests ask for 0, 10, 20 and so on. onViewReady,
   * swipe refresh and refreshData set it back to 0 before reloading.
   */
  private int mPage = 0;
  /**
   * Channel path found by title in onViewReady; only isArticle, directly or through
   * isPaperEdition, sends it with a request.
   */
  private String path;
  /**
   * Typed handles on the multimedia list's adapter. The multimedia scroll listener sets the one
   * matching the current title just before each next-page request, so that request's callbacks can
   * reach the adapter.
   */
  private PodcastAdapter podcastAdapter = null;
  private VideoAdapter videoAdapter = null;
  private MostViewedAdapter mostViewedAdapter = null;
  private PhotoAdapter photoAdapter = null;
  /**
   * Set by each successful e-post or e-post special load; onResume rebinds it and skips it while
   * it is still null.
   */
  private EpostAdapter epostAdapter = null;
  /**
   * Listener added by isMultimedia. It is kept so the next isMultimedia call can remove it before
   * adding a fresh one.
   */
  private RecyclerView.OnScrollListener mScrollListener = null;

  /** Instantiate a ArticleFragment */
  public static ArticleFragment newInstance(String from) {
    // The title goes into the arguments Bundle rather than a field, so onViewReady can read it
    // back even after the system recreates the fragment from its saved arguments.
    ArticleFragment fragment = new ArticleFragment();
    Bundle args = new Bundle();
    args.putString(FROM, from);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int setLayoutResources() {
    return R.layout.fragment_article;
  }

  @Override
  protected SwipeRefreshLayout setSwipeRefreshLayout() {
    return mSwipeRefreshLayout;
  }

  /**
   * Runs once the views are bound. It sets up the list layout first and then starts the first
   * load, both chosen from the section title.
   */
  @Override
  protected void onViewReady(View container, Bundle savedInstanceState) {

    // Fields outlive the view, so paging restarts at offset 0 each time the view is built.
    mPage = 0;

    // GET THE TITLE
    from = getArguments().getString(FROM);

    // GET THE LINK FOR EACH CHANNEL
    Log.i(FROM, from);
    // The saved channel list from user preferences; each channel's title is compared with the
    // section title to find its path.
    List<ChannelItem> channelItemList = getUserPreferences().getChannelListData();
    // The loop never stops early, so with duplicate titles the last match wins. With no match,
    // path keeps its previous value, which is null on a new fragment.
    for (int i = 0; i < channelItemList.size(); i++) {
      ChannelItem channelItem = channelItemList.get(i);
      if (channelItem.getTitle().equalsIgnoreCase(from)) {
        path = channelItem.getPath();
      }
    }

    //SETTING RV
    if (from.equalsIgnoreCase(getResources().getString(R.string.the_latest))) {
       // Every three-way layout choice below follows one rule. Landscape with portrait_only false
       // takes the LandscapeTablet setup, and portrait with portrait_only false takes the
       // PotraitTablet setup. Everything else takes the plain setup, including any case where
       // portrait_only is true. For example, a device with portrait_only true held in landscape
       // fails both tests and gets theLatestSetupRV.
       if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&!getResources().getBoolean(R.bool.portrait_only)) {
        ArticleAction.newInstance(getActivity(), getUserPreferences()).theLatestSetupRVLandscapeTablet(mRecyclerView);
      } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)) {
        ArticleAction.newInstance(getActivity(), getUserPreferences()).theLatestSetupRVPotraitTablet(mRecyclerView);
      } else {
        ArticleAction.newInstance(getActivity(), getUserPreferences()).theLatestSetupRV(mRecyclerView);
      }
    } else if (from.equalsIgnoreCase(getResources().getString(R.string.e_post))) {
      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
        ArticleAction.newInstance(getActivity(), getUserPreferences()).ePostSetupRVLandscape(mRecyclerView);
      } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)) {
        ArticleAction.newInstance(getActivity(), getUserPreferences()).ePostSetupRVPotraitTablet(mRecyclerView);
      } else {
        ArticleAction.newInstance(getActivity(), getUserPreferences()).ePostSetupRV(mRecyclerView);
      }
    } else if (from.equalsIgnoreCase(getResources().getString(R.string.e_post_special))) {
      // E-post special uses the same three layouts as the e-post branch above.
      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
        ArticleAction.newInstance(getActivity(), getUserPreferences()).ePostSetupRVLandscape(mRecyclerView);
      } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)) {
        ArticleAction.newInstance(getActivity(), getUserPreferences()).ePostSetupRVPotraitTablet(mRecyclerView);
      } else {
        ArticleAction.newInstance(getActivity(), getUserPreferences()).ePostSetupRV(mRecyclerView);
      }
    } else if (from.equalsIgnoreCase(getResources().getString(R.string.most_viewed))) {
      // Most viewed always gets the common layout with no orientation split, although isMostViewed
      // still passes orientation flags to its adapter.
      ArticleAction.newInstance(getActivity(), getUserPreferences()).commonSetupRV(mRecyclerView);
    } else if (from.equalsIgnoreCase(getResources().getString(R.string.paper_edition))) {
      // Paper edition uses one fixed setup whatever the orientation.
      ArticleAction.newInstance(getActivity(), getUserPreferences()).todaysPaperSetupRV(mRecyclerView);
    } else if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])) {
      // Index 8 of title_section_pref is the section that isMultimedia shows through
      // PodcastAdapter. It has its own tablet layouts and falls back to the common layout
      // otherwise.
      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
        ArticleAction.newInstance(getActivity(), getUserPreferences()).multimediaSetupRVLandscapeTablet(mRecyclerView);
      } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)) {
        ArticleAction.newInstance(getActivity(), getUserPreferences()).multimediaSetupRVPotraitTablet(mRecyclerView);
      } else {
        ArticleAction.newInstance(getActivity(), getUserPreferences()).commonSetupRV(mRecyclerView);
      }
    } else if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])
            || from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])) {
      // Indexes 9 and 10 (shown through VideoAdapter and PhotoAdapter in isMultimedia) share one
      // pair of tablet layouts.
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
      // Every other title uses the common layouts. This includes channels from the saved list and
      // most shared, which has no layout branch of its own.
      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
        ArticleAction.newInstance(getActivity(), getUserPreferences()).commonSetupRVLandscapeTablet(mRecyclerView);
      } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)) {
        ArticleAction.newInstance(getActivity(), getUserPreferences()).commonSetupRVPotraitTablet(mRecyclerView);
      } else {
        ArticleAction.newInstance(getActivity(), getUserPreferences()).commonSetupRV(mRecyclerView);
      }
    }

    //FETCH DATA
    if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])
            || from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])
            || from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])) {
      // The three multimedia titles share one loader, which picks the adapter type from the title.
      isMultimedia(from);
    } else if (from.equalsIgnoreCase(getResources().getString(R.string.paper_edition))) {
      isPaperEdition();
    } else if (from.equalsIgnoreCase(getResources().getString(R.string.e_post))) {
      // Two separate e-post loads start with different types. Each success replaces the list's
      // adapter, so the list shows whichever result is delivered last.
      isEpost("epost");
      isEpost("epaper");
    } else if (from.equalsIgnoreCase(getResources().getString(R.string.e_post_special))) {
      isEpostSpecial("epost");
    } else if (from.equalsIgnoreCase(getResources().getString(R.string.most_shared))) {
      isMostShared();
    } else if (from.equalsIgnoreCase(getResources().getString(R.string.most_viewed))) {
      isMostViewed();
    } else {
      // Any remaining title loads as a channel of articles using the path resolved above.
      isArticle(path, from);
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Only the plain e-post section rebinds its rows on resume. The null check covers a resume
    // that comes before any e-post load has succeeded.
    if(from.equalsIgnoreCase(getResources().getString(R.string.e_post))){
      if(epostAdapter!=null){
        epostAdapter.notifyDataSetChanged();
      }
    }
  }


  @Override protected void setOnSwipeRefreshDataListener() {
    // Pull-to-refresh restarts paging at offset 0 and reruns the loader for the current title. The
    // e-post pair here asks for the tabloid and epost types.
    mPage = 0;
    if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])
        || from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])
        || from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])) {
      isMultimedia(from);
    } else if (from.equalsIgnoreCase(getResources().getString(R.string.paper_edition))) {
      isPaperEdition();
    } else if (from.equalsIgnoreCase(getResources().getString(R.string.e_post))) {
      isEpost("tabloid");
      isEpost("epost");
    } else if (from.equalsIgnoreCase(getResources().getString(R.string.e_post_special))) {
      isEpostSpecial("epost");
    } else if (from.equalsIgnoreCase(getResources().getString(R.string.most_shared))) {
      isMostShared();
    } else if (from.equalsIgnoreCase(getResources().getString(R.string.e_post_special))) {
      isEpostSpecial("epost");
    } else if (from.equalsIgnoreCase(getResources().getString(R.string.most_viewed))) {
      isMostViewed();
    } else {
      isArticle(path, from);
    }
  }

  void refreshData() {
    // Package-visible reload that resets paging to 0 and dispatches on the title like swipe
    // refresh, including the tabloid and epost types for e-post.
    mPage = 0;
    if (from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[8])
        || from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[9])
        || from.equalsIgnoreCase(getResources().getStringArray(R.array.title_section_pref)[10])) {
      isMultimedia(from);
    } else if (from.equalsIgnoreCase(getResources().getString(R.string.paper_edition))) {
      isPaperEdition();
    } else if (from.equalsIgnoreCase(getResources().getString(R.string.e_post))) {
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

  /*** FOR ALL ARTICLE */
  private void isArticle(final String path, final String from) {
    // Loads the first page from offset mPage through ArticleAction and, on success, swaps in a new
    // ArticleAdapter. Later pages come from the scroll listener added at the end of this method.
    ArticleAction.newInstance(getContext(), getUserPreferences())
        .getArticleDynamic(path, from, mPage, new LoadArticle() {
          @Override public void onLoad() {
            // The spinner stays on until loadSuccess or loadError turns it off.
            mSwipeRefreshLayout.setRefreshing(true);
          }

          @Override public void loadSuccess(List<ArticleItem> articleItemList) {
            if (articleItemList != null) {
              // The adapter flags follow the layout rule. The first flag is true only in landscape
              // with portrait_only false, and the second is true whenever portrait_only is false.
              if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                ArticleAdapter articleAdapter =
                    new ArticleAdapter(getActivity(), articleItemList, from, true, true);
                mRecyclerView.setAdapter(articleAdapter);
              } else if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                ArticleAdapter articleAdapter =
                    new ArticleAdapter(getActivity(), articleItemList, from, false, true);
                mRecyclerView.setAdapter(articleAdapter);
              } else {
                ArticleAdapter articleAdapter =
                    new ArticleAdapter(getActivity(), articleItemList, from, false, false);
                mRecyclerView.setAdapter(articleAdapter);
              }
            }
            // The offset advances by 10 whether or not a list arrived. After the first success
            // mPage is 10, which is the offset the scroll listener requests next.
            mPage = mPage + Integer.valueOf("10");
            mSwipeRefreshLayout.setRefreshing(false);
          }

          @Override public void loadError(String errorMessage) {
            mSwipeRefreshLayout.setRefreshing(false);
            // A null or empty message becomes a fixed fallback, so the toast always has text.
            if (errorMessage == null || errorMessage.equals("")) {
              errorMessage = "Failed to load data";
            }
            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
          }
        });

    // Note: on loading next page
    mRecyclerView.addOnScrollListener(new RecyclerViewScrollListener() {

      // Runs when the list reaches its end. The cast expects the adapter set by loadSuccess. While
      // isShowLoader() is true no request is sent, which keeps scroll events from starting
      // overlapping page loads.
      @Override public void onLoadMore() {
        final ArticleAdapter adapter = (ArticleAdapter) mRecyclerView.getAdapter();
        if (!adapter.isShowLoader()) {
          ArticleAction.newInstance(getContext(), getUserPreferences())
              .getArticleDynamic(path, from, mPage, new LoadArticle() {
                @Override public void onLoad() {
                  // onStart here and onFinish in both outcomes bracket each next-page request on
                  // the same adapter.
                  adapter.onStart();
                }

                @Override public void loadSuccess(List<ArticleItem> articleItemList) {
                  adapter.onFinish();
                  // Empty or null pages are not appended, but the offset still moves on. Starting
                  // from mPage 10, a successful call appends that page and sets mPage to 20.
                  if (articleItemList != null && articleItemList.size() > 0) {
                    adapter.addData(articleItemList);
                  }
                  mPage = mPage + Integer.valueOf("10");
                }

                @Override public void loadError(String errorMessage) {
                  adapter.onFinish();
                  Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                }
              });
        }
      }
      @Override public void onScrollUp() {

      }

      @Override public void onScrollDown() {

      }
    });
  }

  /*** FOR ARTICLE/PRINT */
  private void isPaperEdition() {
    // Reuses the article loader with the channel path. It passes the paper_edition resource string
    // instead of the stored title, so the section name keeps the resource's exact casing.
    isArticle(path, getString(R.string.paper_edition));
  }

  /*** FOR EPOST/EPAPER */
  private void isEpost(String type) {
    // Loads one e-post feed of the given type with no paging. Each success builds a new
    // EpostAdapter and stores it in epostAdapter for onResume.
    ArticleAction.newInstance(getContext(), getUserPreferences()).getEPost(new LoadEpost() {
      @Override public void onLoad() {
        mSwipeRefreshLayout.setRefreshing(true);
      }

      @Override public void loadSuccess(List<EpostItem> epostItemList) {
        // EpostAdapter's first flag is false in every branch. The second is true only in landscape
        // with portrait_only false, and the third is true whenever portrait_only is false.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
          if (epostItemList != null) {
            epostAdapter = new EpostAdapter(getActivity(), epostItemList, false, true, true);
            mRecyclerView.setAdapter(epostAdapter);
          }
        } else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)){
          if (epostItemList != null) {
            epostAdapter = new EpostAdapter(getActivity(), epostItemList, false, false, true);
            mRecyclerView.setAdapter(epostAdapter);
          }
        } else {
          epostAdapter = new EpostAdapter(getActivity(),  epostItemList, false, false, false);
          mRecyclerView.setAdapter(epostAdapter);
        }
        mSwipeRefreshLayout.setRefreshing(false);
      }

      @Override public void loadError(String errorMessage) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Only a null message is replaced by the fallback text here.
        if (errorMessage == null) {
          errorMessage = "Failed to load data";
        }
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
      }
    }, type);
  }

  /*** FOR EPOST SPECIAL */
  private void isEpostSpecial(String type) {
    // Same flow and adapter flags as isEpost, but fetched through getEPostSpecial. The result also
    // lands in epostAdapter, though onResume rebinds it only for the plain e-post title.
    ArticleAction.newInstance(getContext(), getUserPreferences())
        .getEPostSpecial(new LoadEpost() {
          @Override public void onLoad() {
            mSwipeRefreshLayout.setRefreshing(true);
          }

          @Override public void loadSuccess(List<EpostItem> epostItemList) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
              if (epostItemList != null) {
                epostAdapter = new EpostAdapter(getActivity(), epostItemList, false, true, true);
                mRecyclerView.setAdapter(epostAdapter);
              }
            } else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)){
              if (epostItemList != null) {
                epostAdapter = new EpostAdapter(getActivity(), epostItemList, false, false, true);
                mRecyclerView.setAdapter(epostAdapter);
              }
            } else {
              epostAdapter = new EpostAdapter(getActivity(),  epostItemList, false, false, false);
              mRecyclerView.setAdapter(epostAdapter);
            }
            mSwipeRefreshLayout.setRefreshing(false);
          }

          @Override public void loadError(String errorMessage) {
            mSwipeRefreshLayout.setRefreshing(false);
            if (errorMessage == null) {
              errorMessage = "Failed to load data";
            }
            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
          }
        }, type);
  }

  /*** FOR MULTIMEDIA */
  private void isMultimedia(final String from) {
    // Loads the first multimedia page from offset mPage. The title chooses PodcastAdapter (index
    // 8), VideoAdapter (index 9) or PhotoAdapter (index 10) of title_section_pref, each with the
    // same two orientation flags as ArticleAdapter.
    MultimediaAction.newInstance(getContext()).getMultimedia(from, mPage, new LoadMultimedia() {
      @Override public void onLoad() {
        mSwipeRefreshLayout.setRefreshing(true);
      }

      @Override public void loadSuccess(List<MultimediaItem> multimediaItemList) {
        if (multimediaItemList != null) {
          if (from.equalsIgnoreCase(
              getResources().getStringArray(R.array.title_section_pref)[8])) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
              PodcastAdapter adapter =
                  new PodcastAdapter(getActivity(), multimediaItemList, true, true);
              mRecyclerView.setAdapter(adapter);
            } else if( getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
              PodcastAdapter adapter =
                  new PodcastAdapter(getActivity(), multimediaItemList, false, true);
              mRecyclerView.setAdapter(adapter);
            } else {
              PodcastAdapter adapter =
                  new PodcastAdapter(getActivity(), multimediaItemList, false, false);
              mRecyclerView.setAdapter(adapter);
            }
          } else if (from.equalsIgnoreCase(
              getResources().getStringArray(R.array.title_section_pref)[9])) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
              VideoAdapter adapter =
                  new VideoAdapter(getActivity(), multimediaItemList, true, true);
              mRecyclerView.setAdapter(adapter);
            } else if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)){
              VideoAdapter adapter =
                  new VideoAdapter(getActivity(), multimediaItemList, false, true);
              mRecyclerView.setAdapter(adapter);
            } else {
              VideoAdapter adapter =
                  new VideoAdapter(getActivity(), multimediaItemList, false, false);
              mRecyclerView.setAdapter(adapter);
            }
          } else if (from.equalsIgnoreCase(
              getResources().getStringArray(R.array.title_section_pref)[10])) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
              PhotoAdapter adapter =
                  new PhotoAdapter(getActivity(), multimediaItemList, true, true);
              mRecyclerView.setAdapter(adapter);
            } else if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)){
              PhotoAdapter adapter =
                  new PhotoAdapter(getActivity(), multimediaItemList, false, true);
              mRecyclerView.setAdapter(adapter);
            } else {
              PhotoAdapter adapter =
                  new PhotoAdapter(getActivity(), multimediaItemList, false, false);
              mRecyclerView.setAdapter(adapter);
            }
          }
        }
        // Advances the offset by 10 even when the list was null, in the same way as the article
        // loader.
        mPage = mPage + Integer.valueOf("10");
        mSwipeRefreshLayout.setRefreshing(false);
      }

      @Override public void loadError(String errorMessage) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (errorMessage == null) {
          errorMessage = "Failed to load data";
        }
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
      }
    });

    // Note: on loading next page
    if (mScrollListener != null) {
      // Removing the previous listener means refreshes do not stack listeners, each of which would
      // send its own next-page request at the end of the list.
      mRecyclerView.removeOnScrollListener(mScrollListener);
    }
    mScrollListener = new RecyclerViewScrollListener() {
      @Override public void onLoadMore() {
        // Before requesting, the current adapter is cast into the typed field for this title. The
        // cast expects the adapter type that loadSuccess set for that title.
        if (from.equalsIgnoreCase(
            getResources().getStringArray(R.array.title_section_pref)[8])) {
          podcastAdapter = (PodcastAdapter) mRecyclerView.getAdapter();
        } else if (from.equalsIgnoreCase(
            getResources().getStringArray(R.array.title_section_pref)[9])) {
          videoAdapter = (VideoAdapter) mRecyclerView.getAdapter();
        } else if (from.equalsIgnoreCase(
            getResources().getStringArray(R.array.title_section_pref)[10])) {
          photoAdapter = (PhotoAdapter) mRecyclerView.getAdapter();
        }
        MultimediaAction.newInstance(getContext())
            .getMultimedia(from, mPage, new LoadMultimedia() {
              @Override public void onLoad() {
                // Shows the matching adapter's loading state while the next page is fetched.
                if (from.equalsIgnoreCase(
                    getResources().getStringArray(R.array.title_section_pref)[8])) {
                  podcastAdapter.showLoading(true);
                } else if (from.equalsIgnoreCase(
                    getResources().getStringArray(R.array.title_section_pref)[9])) {
                  videoAdapter.showLoading(true);
                } else if (from.equalsIgnoreCase(
                    getResources().getStringArray(R.array.title_section_pref)[10])) {
                  photoAdapter.showLoading(true);
                }
              }

              @Override public void loadSuccess(List<MultimediaItem> multimediaItemList) {
                // A non-empty page clears the loading state and is appended. The offset advances
                // by 10 on every success, for example from 10 to 20.
                if (multimediaItemList != null && multimediaItemList.size() > 0) {
                  if (from.equalsIgnoreCase(
                      getResources().getStringArray(R.array.title_section_pref)[8])) {
                    podcastAdapter.showLoading(false);
                    podcastAdapter.addData(multimediaItemList);
                  } else if (from.equalsIgnoreCase(
                      getResources().getStringArray(R.array.title_section_pref)[9])) {
                    videoAdapter.showLoading(false);
                    videoAdapter.addData(multimediaItemList);
                  } else if (from.equalsIgnoreCase(
                      getResources().getStringArray(R.array.title_section_pref)[10])) {
                    photoAdapter.showLoading(false);
                    photoAdapter.addData(multimediaItemList);
                  }
                }
                mPage = mPage + Integer.valueOf("10");
              }

              @Override public void loadError(String errorMessage) {
                // On error the loading state is cleared and the adapter rebinds before the message
                // appears.
                if (from.equalsIgnoreCase(
                    getResources().getStringArray(R.array.title_section_pref)[8])) {
                  podcastAdapter.showLoading(false);
                  podcastAdapter.notifyDataSetChanged();
                } else if (from.equalsIgnoreCase(
                    getResources().getStringArray(R.array.title_section_pref)[9])) {
                  videoAdapter.showLoading(false);
                  videoAdapter.notifyDataSetChanged();
                } else if (from.equalsIgnoreCase(
                    getResources().getStringArray(R.array.title_section_pref)[10])) {
                  photoAdapter.showLoading(false);
                  photoAdapter.notifyDataSetChanged();
                }
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
              }
            });
      }
      @Override public void onScrollUp() {

      }

      @Override public void onScrollDown() {

      }
    };
    // Registered after the first-page request starts; mScrollListener keeps the reference so the
    // next call can remove it.
    mRecyclerView.addOnScrollListener(mScrollListener);
  }

  /* FOR THE MOST SHARED*/
  private void isMostShared() {
    // Most shared has no paging. Each success builds a fresh MostSharedAdapter, which takes no
    // orientation flags.
    MostSharedAction.newInstance(getContext()).getMostShared(new LoadMostShared() {
      @Override public void onLoad() {
        mSwipeRefreshLayout.setRefreshing(true);
      }

      @Override public void loadSuccess(List<MostSharedItem> mostSharedItems) {
        MostSharedAdapter adapter = new MostSharedAdapter(getActivity(), mostSharedItems);
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setRefreshing(false);
      }

      @Override public void loadError(String errorMessage) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (errorMessage == null) {
          errorMessage = "Failed to load data";
        }
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
      }
    });
  }

  /* FOR THE MOST VIEWED*/
  private void isMostViewed() {
    // Loads one most-viewed list and chooses MostViewedAdapter flags by the same rule as articles.
    MostViewedAction.newInstance(getContext(), getUserPreferences())
        .getMostViewed(new LoadMostViewed() {
          @Override public void onLoad() {
            mSwipeRefreshLayout.setRefreshing(true);
          }

          @Override public void loadSuccess(List<ArticleMoreInChannel> mostViewedItems) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
              MostViewedAdapter adapter =
                  new MostViewedAdapter(getActivity(), mostViewedItems, true, true);
              mRecyclerView.setAdapter(adapter);
            } else if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)){
              MostViewedAdapter adapter =
                  new MostViewedAdapter(getActivity(), mostViewedItems, false, true);
              mRecyclerView.setAdapter(adapter);
            } else {
              MostViewedAdapter adapter =
                  new MostViewedAdapter(getActivity(), mostViewedItems, false, false);
              mRecyclerView.setAdapter(adapter);
            }
            mSwipeRefreshLayout.setRefreshing(false);
          }

          @Override public void loadError(String errorMessage) {
            mSwipeRefreshLayout.setRefreshing(false);
            if (errorMessage == null) {
              errorMessage = "Failed to load data";
            }
            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
          }
        });

    // Note: on loading next page
    mRecyclerView.addOnScrollListener(new RecyclerViewScrollListener() {

      // This listener's callbacks are empty, so reaching the end of the most-viewed list requests
      // no further pages.
      @Override public void onLoadMore() {

      }
      @Override public void onScrollUp() {

      }

      @Override public void onScrollDown() {

      }
    });
  }
}
