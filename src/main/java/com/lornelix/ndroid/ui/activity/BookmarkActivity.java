/*
 * Shows the signed-in user's saved bookmarks in a one-column list, with a block of most-viewed
 * articles underneath. onViewReady configures the RecyclerView and then starts two independent
 * loads: loadBookmarkData builds a fresh adapter from the fetched bookmarks, and setMostViewed
 * inflates one row per article into mLLMoreArticle. The delete-all menu item goes through a
 * confirmation dialog to deleteAll, which sends a signed request and empties the adapter when the
 * reply text is "Success". Tapping a most-viewed row fetches that article by path and opens
 * ArticleDetailActivity with it. The adapter field is shared by the scroll listener, both delete
 * paths and refresh, and stays null until the first successful bookmark load.
 */
package com.lornelix.ndroid.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.action.BookmarkNewAction;
import com.lornelix.ndroid.action.MostViewedAction;
import com.lornelix.ndroid.model.article.ArticleItem;
import com.lornelix.ndroid.model.article.ArticleModel;
import com.lornelix.ndroid.model.article.ArticleMoreInChannel;
import com.lornelix.ndroid.model.bookmark.BookmarkItem;
import com.lornelix.ndroid.model.bookmark.BookmarkModel;
import com.lornelix.ndroid.presenter.article.ArticleImp;
import com.lornelix.ndroid.presenter.bookmark_new.BookmarkNewImp;
import com.lornelix.ndroid.storage.realm.DatabaseController;
import com.lornelix.ndroid.ui.adapter.bookmark.BookmarkAdapter;
import com.lornelix.ndroid.ui.core.RecyclerActivity;
import com.lornelix.ndroid.util.Converter;
import com.lornelix.ndroid.util.CustomProgressDialog;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.util.GridOtherNewsItemDecoration;
import com.lornelix.ndroid.util.LoadBookmarkNew;
import com.lornelix.ndroid.util.LoadMostViewed;
import com.lornelix.ndroid.util.RecyclerViewScrollListener;
import com.lornelix.ndroid.util.SetupChannelColor;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.view.ArticleView;
import com.lornelix.ndroid.view.BookmarkNewView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookmarkActivity extends RecyclerActivity {
    public static final String TAG = "BookmarkActivity";
    /**
     * Null until loadBookmarkData's first successful callback with a non-null list; each reload
     * replaces it with a new instance rather than updating the old one, so onLoadMore, deleteAll
     * and delete always see the most recent list.
     */
    BookmarkAdapter adapter;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ll_error)
    LinearLayout mLLError;
    @BindView(R.id.tv_error)
    TextView mTVError;
    @BindView(R.id.ll_more)
    LinearLayout mLLmore;
    @BindView(R.id.ll_more_article)
    LinearLayout mLLMoreArticle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private MenuItem menuItemDeleteAllBookmark;
    /**
     * Set once in onViewReady; later code in this class also calls
     * DatabaseController.getInstance() or with(this) directly instead of reading this field.
     */
    private DatabaseController dbController;

    /**
     * Reset to 0 on resume, on swipe refresh and 20 ms after a single delete; none of the code
     * here reads it.
     */
    private int start = 0;

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected Toolbar setToolbar() {
        return mToolbar;
    }

    @Override
    protected int setIconColor() {
        return Shortcut.getAttributeColor(this, R.attr.iconBack);
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.bookmark);
    }

    @Override
    protected SwipeRefreshLayout setSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected boolean isToolbarHasBack() {
        return true;
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_bookmark;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        firebaseLogCurrentScreen("Bookmark View", this);

        dbController = DatabaseController.getInstance();

        // getInstance() can return null, in which case the controller is created from this
        // activity's context instead.
        if (dbController == null) dbController = DatabaseController.with(this);

        // A span count of 1 makes the grid a plain vertical list; the decoration below is given
        // the same single column and a 5 dp gap converted to pixels.
        final GridLayoutManager manager = new GridLayoutManager(this, 1);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(
                new GridOtherNewsItemDecoration(1, Converter.dpToPx(this, 5)));
        mRecyclerView.setLayoutManager(manager);
        // The spinner stays on until loadBookmarkData's callback clears it, either in onSuccess
        // with a non-null list or in onError.
        mSwipeRefreshLayout.setRefreshing(true);
        mRecyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {
                // Compares what the adapter holds with the database's article count for the
                // current user id: with 10 rows shown and 12 stored the loading footer appears,
                // with 12 and 12 it does not. Nothing here requests the next page; it only toggles
                // the footer.
                if (adapter.getItemCount() < DatabaseController.with(
                        BookmarkActivity.this)
                        .totalArticles(String.valueOf(
                                getUserPreferences().getUserId()))) {
                    adapter.showLoading(true);
                }
            }
        });

        BookmarkNewAction.newInstance(getActivity()).commonSetupRV(mRecyclerView);

        // The two loads run independently, so the bookmark list and the most-viewed block can fill
        // in either order.
        loadBookmarkData();
        setMostViewed(BookmarkActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        start = 0;
    }

    @Override
    protected void setOnSwipeRefreshDataListener() {
        // A swipe refresh repeats the full load, which builds a brand-new adapter rather than
        // appending to the current one.
        start = 0;
        loadBookmarkData();
    }

    private void loadBookmarkData() {
        BookmarkNewAction.newInstance(getActivity()).getBookmark(new LoadBookmarkNew() {
            @Override
            public void onSuccess(List<BookmarkItem> bookmarkItems) {
                // A null list leaves the previous adapter in place and does not stop the refresh
                // spinner.
                if (bookmarkItems != null) {
                    adapter = new BookmarkAdapter(getActivity(), bookmarkItems);
                    mRecyclerView.setAdapter(adapter);
                    mSwipeRefreshLayout.setRefreshing(false);
                    // An empty result hides the whole swipe layout and shows mLLError; this method
                    // does not switch them back when a later load returns items.
                    if (adapter.getItemCount() == 0) {
                        mSwipeRefreshLayout.setVisibility(View.GONE);
                        mLLError.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Runs only when the adapter exists and has at least one row; otherwise the empty-bookmark
     * toast is shown. With a null user key nothing happens at all: no dialog, no request and no
     * toast.
     */
    private void deleteAll() {

        if (adapter != null && adapter.getItemCount() > 0) {
            String userId,
                    userKey,
                    timestart,
                    dateNow,
                    tokenSource;

            if (getUserPreferences().getUserKey() != null) {
                // The progress dialog opens before the request is sent, and both BookmarkNewView
                // callbacks stop it.
                CustomProgressDialog.showDialog(this);
                userId = String.valueOf(getUserPreferences().getUserId());
                userKey = getUserPreferences().getUserKey();
                dateNow = String.valueOf(System.currentTimeMillis() / 1000);
                timestart = String.valueOf(getUserPreferences().getUserTimestart());
                // The token input is user id, key, timestart and a fixed salt concatenated with no
                // separators; for example id 42, key "abc" and timestart 1700 give "42abc1700"
                // followed by the salt, which Encrypt.md5 then hashes for the "token" entry.
                tokenSource = userId + userKey + timestart + "CLIENT_API_SALT_PLACEHOLDER";
                Map<String, String> parameter = new HashMap<>();
                parameter.put("userid", userId);
                parameter.put("key", userKey);
                parameter.put("x-tjpappid", "APP_ID_PLACEHOLDER");
                parameter.put("timestart", timestart);
                parameter.put("token", Encrypt.md5(tokenSource));
                new BookmarkNewImp(this, new BookmarkNewView() {
                    @Override
                    public void onSuccess(BookmarkModel bookmarkModel) {
                        CustomProgressDialog.stopDialog();
                        // Only a response text equal to "Success", ignoring case, empties the
                        // list; any other text leaves the rows as they are and shows no message.
                        if (bookmarkModel.getResponse().getText().equalsIgnoreCase("Success")) {
                            // Only the adapter is emptied here; unlike delete(), this path makes
                            // no DatabaseController call.
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                            // Right after clear() the count is 0, so the empty view replaces the
                            // list.
                            if (adapter.getItemCount() == 0) {
                                mSwipeRefreshLayout.setVisibility(View.GONE);
                                mLLError.setVisibility(View.VISIBLE);
                            }
                            Toast.makeText(BookmarkActivity.this, "delete success",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        CustomProgressDialog.stopDialog();
                        Toast.makeText(BookmarkActivity.this, message, Toast.LENGTH_SHORT).show();

                    }
                }).deleteBookmark(parameter);
            }
        } else {
            Toast.makeText(
                    this,
                    this.getString(R.string.data_bookmark_empty),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Removes the row at position from the adapter first, then deletes the stored article matching
     * path for the current user id; with a null adapter neither step happens, but the delayed
     * reset still runs.
     */
    private void delete(final String path, int position) {
        if (adapter != null) {
            adapter.removeItem(position);
            DatabaseController.getInstance()
                    .deleteArticle(path, String.valueOf(getUserPreferences().getUserId()));
        }
        // A Handler created without a Looper binds to the calling thread's looper, so the reset of
        // start runs on that thread about 20 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                start = 0;
            }
        }, 20);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bookmark_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every item id returns true; only action_delete_bookmark triggers an action.
        switch (menuItem.getItemId()) {
            case R.id.action_delete_bookmark: {
                showDialogDeleteBookmarks();
            }
            default:
                break;
        }
        return true;
    }

    /**
     * deleteAll is reached only through the positive button, after the confirmation dialog has
     * been dismissed; the negative button just dismisses it.
     */
    private void showDialogDeleteBookmarks() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.ask_delete_all_bookmark);
        builder.setPositiveButton(getString(R.string.button_delete),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        deleteAll();
                    }
                });

        builder.setNegativeButton(getString(R.string.button_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    //GET ARTICLE BY PATH
    private void getArticleByPath(String pathArticle, final Context context) {
        // Fetches a single article by path and opens ArticleDetailActivity through the given
        // context; called from the click listener of each most-viewed row.
        String userId,
                userKey,
                timestart,
                tokenSource;

        Map<String, String> parameter = new HashMap<>();

        // The user id, key, timestart and token are added only when a non-empty key is stored;
        // without one, only x-tjpappid is sent with the request.
        if (getUserPreferences().getUserKey() != null && !getUserPreferences().getUserKey()
                .isEmpty()) {
            userId = String.valueOf(getUserPreferences().getUserId());
            userKey = getUserPreferences().getUserKey();
            timestart = String.valueOf(getUserPreferences().getUserTimestart());
            tokenSource = userId + userKey + timestart + "CLIENT_API_SALT_PLACEHOLDER";

            parameter.put("userid", userId);
            parameter.put("key", userKey);
            parameter.put("timestart", timestart);
            parameter.put("token", Encrypt.md5(tokenSource));
        }
        parameter.put("x-tjpappid", "APP_ID_PLACEHOLDER");

        new ArticleImp(this, new ArticleView() {
            @Override
            public void onSuccess(final ArticleModel model) {
                // Only the first element of the returned data is used, and an empty list or a null
                // first element opens nothing.
                if (!model.getData().isEmpty() && model.getData().get(0) != null) {

                    final ArticleItem item = model.getData().get(0);

                    Intent intent = new Intent(getApplicationContext(), ArticleDetailActivity.class);
                    // Both the colour and the channel extras come from the article's channel name;
                    // when the channel or its name is null, the colour for the the_latest string
                    // and the paper_edition label are used instead.
                    if ((item.getNewsChannel() != null) && (item.getNewsChannel().getName()
                            != null)) {
                        intent.putExtra("color",
                                SetupChannelColor.getChannelColor(getApplicationContext(),
                                        item.getNewsChannel().getName()));
                        intent.putExtra("channel", item.getNewsChannel()
                                .getName());
                    } else {
                        intent.putExtra("color",
                                SetupChannelColor.getChannelColor(getApplicationContext(),
                                        getApplicationContext()
                                                .getString(R.string.the_latest)));
                        intent.putExtra("channel",
                                getApplicationContext().getResources()
                                        .getString(R.string.paper_edition));
                    }
                    intent.putExtra("path", item.getPath());
                    // is_longform is derived from the path prefix, so "longform/abc" gives true
                    // and "news/abc" gives false.
                    intent.putExtra("is_longform", item.getPath().startsWith("longform"));
                    // The whole ArticleItem travels in the "data" extra as a Gson JSON string,
                    // next to the separate path extra.
                    Gson gson = new Gson();
                    String json = gson.toJson(item);
                    intent.putExtra("data", json);
                    context.startActivity(intent);
                }

            }

            @Override
            public void onError(String message) {
                // A failed fetch only shows the message; no screen is opened.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        }).getArticleByPath(pathArticle, parameter);
    }

    /**
     * Makes mLLmore visible even when the list is empty, then appends one inflated row per article
     * to mLLMoreArticle; existing children are not removed before the new rows are added.
     */
    private void setmoreArticleViews(List<ArticleMoreInChannel> mostViewedItem, Context context) {
        LayoutInflater inflater = LayoutInflater.from(BookmarkActivity.this);
        View view;
        ImageView imageView;
        mLLmore.setVisibility(View.VISIBLE);
        if (mostViewedItem.size() > 0) {

            for (int i = 0; i < mostViewedItem.size(); i++) {
                final ArticleMoreInChannel article = mostViewedItem.get(i);
                // Inflating with attachToRoot false uses mLLMoreArticle for layout params without
                // attaching the row, which is added later through addView.
                view = inflater.inflate(R.layout.item_search_most_view, mLLMoreArticle, false);
                ((TextView) view.findViewById(R.id.tv_title))
                        .setText(article.getTitle());
                ((TextView) view.findViewById(R.id.tv_type))
                        .setText(article.getChannel());
                ((TextView) view.findViewById(R.id.tv_post_date_from_now))
                        .setVisibility(View.GONE);
                // The row's image view is filled by Glide from the article's image URL, with
                // loading_small serving as both placeholder and thumbnail and animation turned
                // off.
                imageView = ((ImageView) view.findViewById(R.id.iv_image));

                Glide.with(getApplicationContext())
                        .load(article.getImageUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.loading_small)
                                .dontAnimate())
                        .thumbnail(
                                Glide.with(getApplicationContext()).load(R.drawable.loading_small))
                        .into(imageView);

                // The listener captures that row's final article, so each tap fetches the path of
                // the row that was tapped.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getArticleByPath(article.getPath(), context);
                    }
                });
                mLLMoreArticle.addView(view);
            }
        }
    }

    /**
     * Loads the most-viewed list and passes the given context through to the row click handlers,
     * which later start the detail screen with it.
     */
    private void setMostViewed(final Context context) {
        MostViewedAction.newInstance(BookmarkActivity.this, getUserPreferences())
                .getMostViewed(new LoadMostViewed() {

                    @Override
                    public void onLoad() {

                    }

                    @Override
                    public void loadSuccess(List<ArticleMoreInChannel> mostViewedItem) {
                        setmoreArticleViews(mostViewedItem, context);
                        // Runs after the rows are added and stops any CustomProgressDialog still
                        // showing; the error path does not stop it.
                        CustomProgressDialog.stopDialog();
                    }

                    @Override
                    public void loadError(String message) {
                        // A null message is replaced with fixed text so the toast always has
                        // something to display.
                        if (message == null) {
                            message = "Failed to load data";
                        }
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
