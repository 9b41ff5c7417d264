/*
 * Fetches article and e-post lists for a news app and configures the RecyclerView grids that show
 * them. ArticleAction is one shared instance that keeps the application context and the user
 * preferences in static fields, so newInstance must be called before any other method. Fetch
 * methods report through LoadArticle or LoadEpost in the same order: onLoad first, then
 * loadSuccess or loadError once the presenter answers. getArticleDynamic builds the request
 * headers and picks the fetch method by matching a section title against string resources. The
 * setup methods set a layout manager and spacing decoration with column spans that depend on item
 * position and device orientation.
 */
package com.lornelix.ndroid.action;

import android.content.Context;
import android.os.Build;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.article.ArticleModel;
import com.lornelix.ndroid.model.epost.EpostItem;
import com.lornelix.ndroid.model.epost.EpostModel;
import com.lornelix.ndroid.presenter.article.ArticleImp;
import com.lornelix.ndroid.presenter.epost.EPostHistoryImp;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.util.Converter;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.util.GridOtherNewsItemDecoration;
import com.lornelix.ndroid.util.GridSpacingEPostDecoration;
import com.lornelix.ndroid.util.GridTheLatestNewsItemDecoration;
import com.lornelix.ndroid.util.LoadArticle;
import com.lornelix.ndroid.util.LoadEpost;
import com.lornelix.ndroid.util.SpannableGridLayoutManager;
import com.lornelix.ndroid.view.ArticleView;
import com.lornelix.ndroid.view.EpostItemView;
import com.lornelix.ndroid.view.EpostView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no per-instance state; every method reads the static context and preferences set by the
 * latest newInstance call.
 */
public class ArticleAction {
    /**
     * Created lazily on the first newInstance call and reused afterwards.
     */
    private static ArticleAction mArticleAction;
    /**
     * Holds only the application context, so no Activity is kept alive through this static field.
     */
    private static Context mContext;

    /**
     * Read by getArticleDynamic on every call to decide whether the user-identity headers are
     * added.
     */
    private static UserPreferences sUserPreferences;

    /**
     * Returns the same instance on every call, but overwrites the static context and preferences
     * each time, so the most recent caller's preferences apply to all later requests. Calling any
     * other method before this one leaves the statics null.
     */
    public static ArticleAction newInstance(Context context, UserPreferences mUserImpl) {
        if (mArticleAction == null) {
            mArticleAction = new ArticleAction();
        }

        // Overwritten on every call, even when the instance already exists, so a later call with a
        // different Context replaces the earlier one.
        mContext = context.getApplicationContext();
        sUserPreferences = mUserImpl;

        return mArticleAction;
    }

    /**
     * Builds one header map, then sends the request to the first section whose resource title
     * equals type, ignoring case. The paper-edition and bookmark branches do not take the header
     * map. Any type that matches no title falls through to getUnlist, which uses api as the
     * endpoint. offset is forwarded unchanged, and each fetch asks for a page of "10".
     */
    public void getArticleDynamic(String api, String type, int offset, final LoadArticle loadArticle) {
        Map<String, String> header = new HashMap<>();

        // Identity headers are added only when a non-null, non-empty user key is stored; otherwise
        // the request carries only the app and OS headers.
        if (sUserPreferences.getUserKey() != null && !sUserPreferences.getUserKey().isEmpty()) {
            String userId = String.valueOf(sUserPreferences.getUserId());
            String userKey = sUserPreferences.getUserKey();
            String userTimestart = String.valueOf(sUserPreferences.getUserTimestart());

            // The token is the MD5 of the decimal user id, the key, the decimal start time and the
            // secret constant joined with no separators. For example, id 42, key "abc" and time
            // start 1000 hash "42abc1000" followed by the secret.
            String string = userId + userKey + userTimestart + "YOUR_API_SECRET";
            String hash = Encrypt.md5(string);

            header.put("userid", userId);
            header.put("key", userKey);
            header.put("timestart", userTimestart);
            header.put("token", hash);
        }

        // Sent on every request, whether or not a user is signed in. The OS version comes from
        // Build.VERSION.RELEASE.
        header.put("x-tjpappid", "YOUR_APP_ID");
        header.put("version-app-code", String.valueOf(257));
        header.put("os", "android");
        header.put("os-version", String.valueOf(Build.VERSION.RELEASE));


        // Resources are read again for every comparison, and the first match wins. Indices 0 to 7
        // of title_section_pref map in order to World, Indonesia, Business, Opinion, JPlus,
        // Travel, Sports and FrontRow, so reordering that array changes which endpoint each title
        // reaches.
        if (type.equalsIgnoreCase(mContext.getResources().getString(R.string.the_latest)))
            getTheLatest(offset, loadArticle, header);
        else if (type.equalsIgnoreCase(mContext.getResources().getStringArray(R.array.title_section_pref)[0]))
            getWorld(offset, loadArticle, header);
        else if (type.equalsIgnoreCase(mContext.getResources().getStringArray(R.array.title_section_pref)[1]))
            getIndonesia(offset, loadArticle, header);
        else if (type.equalsIgnoreCase(mContext.getResources().getStringArray(R.array.title_section_pref)[2]))
            getBusiness(offset, loadArticle, header);
        else if (type.equalsIgnoreCase(mContext.getResources().getStringArray(R.array.title_section_pref)[3]))
            getOpinion(offset, loadArticle, header);
        else if (type.equalsIgnoreCase(mContext.getResources().getStringArray(R.array.title_section_pref)[4]))
            getJPlus(offset, loadArticle, header);
        else if (type.equalsIgnoreCase(mContext.getResources().getStringArray(R.array.title_section_pref)[5]))
            getTravel(offset, loadArticle, header);
        else if (type.equalsIgnoreCase(mContext.getResources().getStringArray(R.array.title_section_pref)[6]))
            getSports(offset, loadArticle, header);
        else if (type.equalsIgnoreCase(mContext.getResources().getStringArray(R.array.title_section_pref)[7]))
            getFrontRow(offset, loadArticle, header);
        else if (type.equalsIgnoreCase(mContext.getResources().getString(R.string.deep_look)))
            getDeepLook(offset, loadArticle, header);
        else if (type.equalsIgnoreCase(mContext.getResources().getString(R.string.paper_edition)))
            getPaperEdition(offset, loadArticle);
        else if (type.equalsIgnoreCase(mContext.getResources().getString(R.string.bookmark))) {
            // Bookmarks are not fetched here; the listener gets onLoad and then a null list
            // straight away.
            getBookmark(offset, loadArticle);
        } else {
            // Fallback for section titles with no dedicated method; api names the endpoint, passed
            // to ArticleImp.getArticle.
            getUnlist(api, offset, loadArticle, header);
        }

    }

    /**
     * Uses api as the edition date and forwards it with offset to getPaperEditionByDate; paramsApi
     * and type do not affect the request.
     */
    public void getPaperDynamic(String api, String paramsApi, String type, int offset, final LoadArticle loadArticle) {
        getPaperEditionByDate(api, offset, loadArticle);
    }

    /**
     * Requests one page of the latest articles with the given headers. Page size and offset are
     * sent as strings, so offset 20 sends "10" and "20".
     */
    public void getTheLatest(final int offset, final LoadArticle loadArticle, Map<String, String> header) {
        // Fired before the presenter is built, so the listener can show progress before any
        // network result arrives.
        loadArticle.onLoad();
        // A new ArticleImp and callback are created per call; the callback only forwards results
        // and keeps no state.
        new ArticleImp(mContext, new ArticleView() {
            @Override
            public void onSuccess(ArticleModel data) {
                // Passes on only the list inside the model, via getData, not the ArticleModel
                // itself.
                loadArticle.loadSuccess(data.getData());
            }

            @Override
            public void onError(String msg) {
                loadArticle.loadError(msg);
            }
        }).getTheLatest("10", String.valueOf(offset), header);
    }

    /**
     * Generic fetch for any endpoint named by api, with the same page size, callbacks and headers
     * as the section methods.
     */
    public void getUnlist(String api, int offset, final LoadArticle loadArticle, Map<String, String> header) {
        loadArticle.onLoad();
        new ArticleImp(mContext, new ArticleView() {
            @Override
            public void onSuccess(ArticleModel data) {
                loadArticle.loadSuccess(data.getData());
            }

            @Override
            public void onError(String msg) {
                loadArticle.loadError(msg);
            }
        }).getArticle(api, "10", String.valueOf(offset), header);
    }

    /**
     * Unlike the section methods, sends no custom headers; only the page size and offset reach the
     * presenter.
     */
    public void getNews(int offset, final LoadArticle loadArticle) {
        loadArticle.onLoad();
        new ArticleImp(mContext, new ArticleView() {
            @Override
            public void onSuccess(ArticleModel data) {
                loadArticle.loadSuccess(data.getData());
            }

            @Override
            public void onError(String msg) {
                loadArticle.loadError(msg);
            }
        }).getNews("10", String.valueOf(offset));
    }

    //getSection
    public void getWorld(int offset, final LoadArticle loadArticle, Map<String, String> header) {
        // Same pattern as the other section fetches: onLoad, then one page of "10" at the given
        // offset, with the result list or error message forwarded to the listener.
        loadArticle.onLoad();
        new ArticleImp(mContext, new ArticleView() {
            @Override
            public void onSuccess(ArticleModel data) {
                loadArticle.loadSuccess(data.getData());
            }

            @Override
            public void onError(String msg) {
                loadArticle.loadError(msg);
            }
        }).getWorld("10", String.valueOf(offset), header);
    }

    /**
     * Reached from getArticleDynamic when type matches index 1 of title_section_pref.
     */
    public void getIndonesia(int offset, final LoadArticle loadArticle, Map<String, String> header) {
        loadArticle.onLoad();
        new ArticleImp(mContext, new ArticleView() {
            @Override
            public void onSuccess(ArticleModel data) {
                loadArticle.loadSuccess(data.getData());
            }

            @Override
            public void onError(String msg) {
                loadArticle.loadError(msg);
            }
        }).getIndonesia("10", String.valueOf(offset), header);
    }

    /**
     * Reached for index 6 of title_section_pref.
     */
    public void getSports(int offset, final LoadArticle loadArticle, final Map<String, String> header) {
        loadArticle.onLoad();
        new ArticleImp(mContext, new ArticleView() {
            @Override
            public void onSuccess(ArticleModel data) {
                loadArticle.loadSuccess(data.getData());
            }

            @Override
            public void onError(String msg) {
                loadArticle.loadError(msg);
            }
        }).getSports("10", String.valueOf(offset), header);
    }

    /**
     * Reached for index 7 of title_section_pref, the last entry the dispatch checks.
     */
    public void getFrontRow(int offset, final LoadArticle loadArticle, Map<String, String> header) {
        loadArticle.onLoad();
        new ArticleImp(mContext, new ArticleView() {
            @Override
            public void onSuccess(ArticleModel data) {
                loadArticle.loadSuccess(data.getData());
            }

            @Override
            public void onError(String msg) {
                loadArticle.loadError(msg);
            }
        }).getFrontRow("10", String.valueOf(offset), header);
    }

    /**
     * Reached for index 2 of title_section_pref.
     */
    public void getBusiness(int offset, final LoadArticle loadArticle, Map<String, String> header) {
        loadArticle.onLoad();
        new ArticleImp(mContext, new ArticleView() {
            @Override
            public void onSuccess(ArticleModel data) {
                loadArticle.loadSuccess(data.getData());
            }

            @Override
            public void onError(String msg) {
                loadArticle.loadError(msg);
            }
        }).getBusiness("10", String.valueOf(offset), header);
    }

    /**
     * Not reached from getArticleDynamic and sends no headers; callers invoke it directly.
     */
    public void getSEAsia(int offset, final LoadArticle loadArticle) {
        loadArticle.onLoad();
        new ArticleImp(mContext, new ArticleView() {
            @Override
            public void onSuccess(ArticleModel data) {
                loadArticle.loadSuccess(data.getData());
            }

            @Override
            public void onError(String msg) {
                loadArticle.loadError(msg);
            }
        }).getSEAsia("10", String.valueOf(offset));
    }

    /**
     * Like getSEAsia, called directly and sends no header map.
     */
    public void getCommunity(int offset, final LoadArticle loadArticle) {
        loadArticle.onLoad();
        new ArticleImp(mContext, new ArticleView() {
            @Override
            public void onSuccess(ArticleModel data) {
                loadArticle.loadSuccess(data.getData());
            }

            @Override
            public void onError(String msg) {
                loadArticle.loadError(msg);
            }
        }).getCommunity("10", String.valueOf(offset));
    }

    /**
     * Reached for index 3 of title_section_pref.
     */
    public void getOpinion(int offset, final LoadArticle loadArticle, Map<String, String> header) {
        loadArticle.onLoad();
        new ArticleImp(mContext, new ArticleView() {
            @Override
            public void onSuccess(ArticleModel data) {
                loadArticle.loadSuccess(data.getData());
            }

            @Override
            public void onError(String msg) {
                loadArticle.loadError(msg);
            }
        }).getOpinion("10", String.valueOf(offset), header);
    }

    /**
     * Dispatched for index 4 of title_section_pref, but calls the presenter's getCultures
     * endpoint.
     */
    public void getJPlus(int offset, final LoadArticle loadArticle, Map<String, String> header) {
        loadArticle.onLoad();
        new ArticleImp(mContext, new ArticleView() {
            @Override
            public void onSuccess(ArticleModel data) {
                loadArticle.loadSuccess(data.getData());
            }

            @Override
            public void onError(String msg) {
                loadArticle.loadError(msg);
            }
        }).getCultures("10", String.valueOf(offset), header);
    }

    /**
     * Reached for index 5 of title_section_pref.
     */
    public void getTravel(int offset, final LoadArticle loadArticle, Map<String, String> header) {
        loadArticle.onLoad();
        new ArticleImp(mContext, new ArticleView() {
            @Override
            public void onSuccess(ArticleModel data) {
                loadArticle.loadSuccess(data.getData());
            }

            @Override
            public void onError(String msg) {
                loadArticle.loadError(msg);
            }
        }).getTravel("10", String.valueOf(offset), header);
    }

    /**
     * Reached when type matches the deep_look string resource.
     */
    public void getDeepLook(int offset, final LoadArticle loadArticle, Map<String, String> header) {
        loadArticle.onLoad();
        new ArticleImp(mContext, new ArticleView() {
            @Override
            public void onSuccess(ArticleModel data) {
                loadArticle.loadSuccess(data.getData());
            }

            @Override
            public void onError(String msg) {
                loadArticle.loadError(msg);
            }
        }).getDeepLook("10", String.valueOf(offset), header);
    }

    /**
     * Reached when type matches paper_edition; sends no headers and asks the presenter's getPaper
     * for one page.
     */
    public void getPaperEdition(int offset, final LoadArticle loadArticle) {
        loadArticle.onLoad();
        new ArticleImp(mContext, new ArticleView() {
            @Override
            public void onSuccess(ArticleModel data) {
                loadArticle.loadSuccess(data.getData());
            }

            @Override
            public void onError(String msg) {
                loadArticle.loadError(msg);
            }
        }).getPaper("10", String.valueOf(offset));
    }

    /**
     * date goes to the presenter unchanged, before the page size and offset, so it must already be
     * in the form getPaperByDate expects.
     */
    public void getPaperEditionByDate(String date, int offset, final LoadArticle loadArticle) {
        loadArticle.onLoad();
        new ArticleImp(mContext, new ArticleView() {
            @Override
            public void onSuccess(ArticleModel data) {
                loadArticle.loadSuccess(data.getData());
            }

            @Override
            public void onError(String msg) {
                loadArticle.loadError(msg);
            }
        }).getPaperByDate(date, "10", String.valueOf(offset));
    }

    /**
     * Uses the ArticleImp constructor that takes an EpostView, so results arrive as an EpostModel
     * and only its data list reaches the LoadEpost listener. The date string is the only request
     * parameter.
     */
    public void getEPost(final LoadEpost loadEpost, String date) {
        loadEpost.onLoad();
        new ArticleImp(
                mContext,
                new EpostView() {
                    @Override
                    public void onSuccess(EpostModel data) {
                        loadEpost.loadSuccess(data.getData());
                    }

                    @Override
                    public void onError(String msg) {
                        loadEpost.loadError(msg);
                    }
                }
        ).getEPost(date);
    }

    /**
     * Same flow as getEPost, but the presenter's getEPostSpecial endpoint is used.
     */
    public void getEPostSpecial(final LoadEpost loadEpost, String date) {
        loadEpost.onLoad();
        new ArticleImp(
                mContext,
                new EpostView() {
                    @Override
                    public void onSuccess(EpostModel data) {
                        loadEpost.loadSuccess(data.getData());
                    }

                    @Override
                    public void onError(String msg) {
                        loadEpost.loadError(msg);
                    }
                }
        ).getEPostSpecial(date);
    }

    /**
     * Same flow as getEPost, using the getEPostWeekender endpoint.
     */
    public void getEPostWeekender(final LoadEpost loadEpost, String date) {
        loadEpost.onLoad();
        new ArticleImp(
                mContext,
                new EpostView() {
                    @Override
                    public void onSuccess(EpostModel data) {
                        loadEpost.loadSuccess(data.getData());
                    }

                    @Override
                    public void onError(String msg) {
                        loadEpost.loadError(msg);
                    }
                }
        ).getEPostWeekender(date);
    }

    /**
     * No presenter is created; callers of loadSuccess must accept a null list for bookmarks.
     */
    public void getBookmark(int offset, final LoadArticle loadArticle) {
        loadArticle.onLoad();
        loadArticle.loadSuccess(null);
    }

    /**
     * Uses EPostHistoryImp rather than ArticleImp, and its callback already receives a List of
     * EpostItem, which is forwarded unchanged. Paging is by offset only; no page size is sent from
     * here.
     */
    public void getEPostHistory(long userId, int offset, LoadEpost loadEpost) {
        loadEpost.onLoad();
        new EPostHistoryImp(mContext, new EpostItemView() {
            @Override
            public void onSuccess(List<EpostItem> data) {
                loadEpost.loadSuccess(data);
            }

            @Override
            public void onError(String msg) {
                loadEpost.loadError(msg);
            }
        }).getEPosts(userId, offset);
    }


    /**
     * Two-column phone layout for the latest-news list. The decoration's column count, 2, matches
     * the GridLayoutManager's span count. Each setup method adds a new decoration, so calling one
     * twice on the same RecyclerView stacks the spacing.
     */
    public void theLatestSetupRV(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridTheLatestNewsItemDecoration(2,
                Converter.dpToPx(mContext, 5), Converter.dpToPx(mContext, 3)));
        {
            GridLayoutManager mgr = new GridLayoutManager(mContext, 2);
            mgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Position 0 spans both columns, positions 1 and 2 take one column each and
                    // share a row, and position 3 onward spans both again; for six items that
                    // gives rows [0], [1,2], [3], [4], [5].
                    if (position == 0 || position >= 3)
                        return 2;
                    else
                        return 1;
                }
            });
            recyclerView.setLayoutManager(mgr);
        }

    }

    /**
     * Six-column portrait tablet grid; six is used so that spans of 2 and 3 both divide a row
     * evenly.
     */
    public void theLatestSetupRVPotraitTablet(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridTheLatestNewsItemDecoration(6,
                Converter.dpToPx(mContext, 5), Converter.dpToPx(mContext, 3)));
        {
            GridLayoutManager mgr = new GridLayoutManager(mContext, 6);
            mgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Position 0 spans all six columns as a full-width lead item.
                    if (position == 0)
                        return 6;
                    else {
                        // Positions 1 to 3 take two columns each, so three fit one row; from
                        // position 4, items take three columns, so they pair two per row.
                        if (position < 4)
                            return 2;
                        else
                            return 3;
                    }
                }
            });
            recyclerView.setLayoutManager(mgr);
        }

    }

    /**
     * Same six columns as the portrait version, but every item after the first takes 2 spans, so
     * all rows after the lead hold three items.
     */
    public void theLatestSetupRVLandscapeTablet(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridTheLatestNewsItemDecoration(6,
                Converter.dpToPx(mContext, 5), Converter.dpToPx(mContext, 3)));
        {
            GridLayoutManager mgr = new GridLayoutManager(mContext, 6);
            mgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // For example, positions 1, 2 and 3 fill the second row and positions 4, 5 and
                    // 6 the third.
                    if (position == 0)
                        return 6;
                    else
                        return 2;

                }
            });
            recyclerView.setLayoutManager(mgr);
        }

    }

    /**
     * Four-column landscape tablet grid: position 0 spans the full width, and every later item
     * takes one column, four per row.
     */
    public void multimediaSetupRVLandscapeTablet(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridTheLatestNewsItemDecoration(4,
                Converter.dpToPx(mContext, 5), Converter.dpToPx(mContext, 3)));
        {
            GridLayoutManager mgr = new GridLayoutManager(mContext, 4);
            mgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Returns 4, the manager's full span count; keep it equal to the count passed
                    // to GridLayoutManager and the decoration if either changes.
                    if (position == 0)
                        return 4;
                    else
                        return 1;
                }
            });
            recyclerView.setLayoutManager(mgr);
        }

    }

    /**
     * Three columns in portrait: a full-width first item, then three single-column items per row.
     */
    public void multimediaSetupRVPotraitTablet(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridTheLatestNewsItemDecoration(3,
                Converter.dpToPx(mContext, 5), Converter.dpToPx(mContext, 3)));
        {
            GridLayoutManager mgr = new GridLayoutManager(mContext, 3);
            mgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0)
                        return 3;
                    else {
                        return 1;
                    }
                }
            });
            recyclerView.setLayoutManager(mgr);
        }

    }

    /**
     * Same span rules as multimediaSetupRVPotraitTablet: three columns, with position 0 spanning
     * all three.
     */
    public void videoPhotosSetupRVLandscapeTablet(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridTheLatestNewsItemDecoration(3,
                Converter.dpToPx(mContext, 5), Converter.dpToPx(mContext, 3)));
        {
            GridLayoutManager mgr = new GridLayoutManager(mContext, 3);
            mgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0)
                        return 3;
                    else
                        return 1;
                }
            });
            recyclerView.setLayoutManager(mgr);
        }

    }

    /**
     * Two columns: position 0 spans both, and later items pair up two per row.
     */
    public void videoPhotosSetupRVPotraitTablet(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridTheLatestNewsItemDecoration(2,
                Converter.dpToPx(mContext, 5), Converter.dpToPx(mContext, 3)));
        {
            GridLayoutManager mgr = new GridLayoutManager(mContext, 2);
            mgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0)
                        return 2;
                    else
                        return 1;
                }
            });
            recyclerView.setLayoutManager(mgr);
        }

    }



    /*epost*/
    public void ePostSetupRV(RecyclerView recyclerView) {
        // Plain two-column e-post grid with no span lookup, so every item takes one column.
        // GridSpacingEPostDecoration gets 2 to match the column count, and 5 dp converted to
        // pixels for both of its spacing arguments.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridSpacingEPostDecoration(2,
                Converter.dpToPx(mContext, 5), Converter.dpToPx(mContext, 5)));
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
    }

    /**
     * Horizontal single-row e-post strip, not reversed, with no item decoration added.
     */
    public void ePostSetupRVHorizontal(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Four equal e-post columns for portrait tablets; the decoration count is kept at 4 to match
     * the manager.
     */
    public void ePostSetupRVPotraitTablet(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridSpacingEPostDecoration(4,
                Converter.dpToPx(mContext, 5), Converter.dpToPx(mContext, 5)));
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
    }

    /**
     * Same four-column setup as the portrait tablet version.
     */
    public void ePostSetupRVLandscape(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridSpacingEPostDecoration(4,
                Converter.dpToPx(mContext, 5), Converter.dpToPx(mContext, 5)));
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
    }

    /**
     * Single-column list built on GridLayoutManager with span 1, spaced by
     * GridOtherNewsItemDecoration with a count of 1 and 5 dp converted to pixels.
     */
    public void commonSetupRV(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridOtherNewsItemDecoration(
                1, Converter.dpToPx(mContext, 5)));
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
    }

    /**
     * Single column like commonSetupRV, but adds no item decoration.
     */
    public void commonSetupRVHomeWeekender(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
    }

    /**
     * Same single-column setup and spacing as commonSetupRV.
     */
    public void mostViewedSetupRV(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridOtherNewsItemDecoration(
                1, Converter.dpToPx(mContext, 5)));
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
    }

    /**
     * Same single-column setup and spacing as commonSetupRV.
     */
    public void todaysPaperSetupRV(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridOtherNewsItemDecoration(
                1, Converter.dpToPx(mContext, 5)));
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
    }

    /**
     * Uses SpannableGridLayoutManager with a 12 and 1f passed to its constructor. The decoration
     * here is given a count of 3.
     */
    public void commonSetupRVLandscapeTablet(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridOtherNewsItemDecoration(
                3, Converter.dpToPx(mContext, 5)));

        SpannableGridLayoutManager mgr = new SpannableGridLayoutManager(new SpannableGridLayoutManager.GridSpanLookup() {
            @Override
            public SpannableGridLayoutManager.SpanInfo getSpanInfo(int position) {
                // Position 0 gets SpanInfo(8, 6); the else-if and else branches both return
                // SpanInfo(4, 2), so every position after the first gets the same value.
                if (position == 0)
                    return new SpannableGridLayoutManager.SpanInfo(8, 6);
                else if (position >= 4)
                    return new SpannableGridLayoutManager.SpanInfo(4, 2);
                else
                    return new SpannableGridLayoutManager.SpanInfo(4, 2);
            }
        }, 12, 1f);
        recyclerView.setLayoutManager(mgr);
    }

    /**
     * Portrait tablet version built on SpannableGridLayoutManager with 24 and 1f; its decoration
     * count is 1, unlike the landscape version's 3.
     */
    public void commonSetupRVPotraitTablet(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);

        recyclerView.addItemDecoration(new GridOtherNewsItemDecoration(
                1, Converter.dpToPx(mContext, 5)));

        SpannableGridLayoutManager mgr = new SpannableGridLayoutManager(new SpannableGridLayoutManager.GridSpanLookup() {
            @Override
            public SpannableGridLayoutManager.SpanInfo getSpanInfo(int position) {
                // Three cases by position: 0 gets SpanInfo(16, 16), 1 and 2 get SpanInfo(8, 8),
                // and 3 onward get SpanInfo(12, 7).
                if (position == 0) {
                    return new SpannableGridLayoutManager.SpanInfo(16, 16);
                } else if (position >= 3) {
                    return new SpannableGridLayoutManager.SpanInfo(12, 7);
                } else {
                    return new SpannableGridLayoutManager.SpanInfo(8, 8);
                }

            }
        }, 24, 1f);
        recyclerView.setLayoutManager(mgr);
    }

    /**
     * Four-column deep-look grid for landscape tablets: position 0 spans all four columns and the
     * rest take one column each.
     */
    public void deeplookSetupRVLandscapeTablet(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridTheLatestNewsItemDecoration(4,
                Converter.dpToPx(mContext, 5), Converter.dpToPx(mContext, 3)));
        {
            GridLayoutManager mgr = new GridLayoutManager(mContext, 4);
            mgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0)
                        return 4;
                    else
                        return 1;

                }
            });
            recyclerView.setLayoutManager(mgr);
        }
    }

    /**
     * Three-column deep-look grid for portrait tablets, with the same full-width first item and
     * single-column items after it; the decoration count stays at 3 to match the manager.
     */
    public void deeplookSetupRVPotraitTablet(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridTheLatestNewsItemDecoration(3,
                Converter.dpToPx(mContext, 5), Converter.dpToPx(mContext, 3)));
        {
            GridLayoutManager mgr = new GridLayoutManager(mContext, 3);
            mgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0)
                        return 3;
                    else {
                        return 1;
                    }
                }
            });
            recyclerView.setLayoutManager(mgr);
        }
    }
}
