/*
 * Lists the current user's saved e-posts in a paged RecyclerView with pull-to-refresh, and lets
 * the user delete one e-post or all of them. Paging is driven by the start offset: each fetch asks
 * ArticleAction for the page at start, and each non-empty page moves start forward by limit. A
 * refresh or a deletion resets start to 0, so the next result replaces the list. Deleting removes
 * the stored file first and the database row second, then reloads from offset 0. The adapter is
 * created on the first successful load and reports delete taps back through onDelete.
 */
package com.lornelix.ndroid.ui.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.action.ArticleAction;
import com.lornelix.ndroid.config.PathConfig;
import com.lornelix.ndroid.model.epost.EpostItem;
import com.lornelix.ndroid.storage.room.TJPDatabase;
import com.lornelix.ndroid.ui.adapter.epost.EpostAdapter;
import com.lornelix.ndroid.ui.core.RecyclerActivity;
import com.lornelix.ndroid.util.LoadEpost;
import com.lornelix.ndroid.util.OnDeleteEPost;
import com.lornelix.ndroid.util.RecyclerViewScrollListener;
import com.lornelix.ndroid.util.Shortcut;

import java.io.File;
import java.util.List;

public class EPostHistoryActivity extends RecyclerActivity implements OnDeleteEPost {
    public static final String TAG = "EPostHistoryActivity";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.swipeRefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_error)
    LinearLayout mLLError;
    @BindView(R.id.tv_error)
    TextView mTVError;

    /**
     * Offset of the next page to request. loadSuccess also checks it: a value of 0 means the
     * result replaces the list rather than extending it.
     */
    private int start = 0;
    /**
     * Step added to start after each non-empty page. It is not passed to the fetch, so it has to
     * equal the page size the fetch returns, or the next offset overlaps or skips items.
     */
    private int limit = 10;
    /**
     * Null until the first successful load; loadError and deleteEpost check for that before using
     * it.
     */
    EpostAdapter adapter;
    private MenuItem menuItemDeleteAllBookmark;

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_epost_history;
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
        return getResources().getString(R.string.my_epost);
    }

    @Override
    protected SwipeRefreshLayout setSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        firebaseLogCurrentScreen("E-Post History View", this);
        // ArticleAction supplies the list's layout setup; the adapter itself is attached later, in
        // loadSuccess.
        ArticleAction.newInstance(getActivity(), getUserPreferences()).ePostSetupRV(mRecyclerView);
        // Shows the refresh spinner for the first fetch; both loadSuccess and loadError turn it
        // off.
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
                // Requests more only while fewer items are shown than the database holds for this
                // user. For example, 20 shown of 25 stored triggers one more page, while 25 of 25
                // stops.
                if (adapter.getItemCount() < TJPDatabase.getDatabase(getActivity()).getEPostDao()
                        .
                                totalEPostByUserId(getUserPreferences().getUserId())) {
                    adapter.showLoading(true);
                    getMyEposts();
                }

            }
        });
        // Each view setup begins from the first page.
        start = 0;
        getMyEposts();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setOnSwipeRefreshDataListener() {
        // Pull-to-refresh reloads from the first page; if an adapter already exists, loadSuccess
        // clears it before adding the result.
        start = 0;
        getMyEposts();
    }

    private void getMyEposts() {
        ArticleAction.newInstance(getActivity(), getUserPreferences()).
                getEPostHistory(getUserPreferences().getUserId(), start, new LoadEpost() {
                    @Override
                    public void onLoad() {
                        Log.d(TAG, "ON LOAD START FROM : " + start);
                    }

                    @Override
                    public void loadSuccess(List<EpostItem> ePostItemList) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // On the first result, this page becomes the adapter's initial data
                        // instead of being appended.
                        if (adapter == null) {
                            if (ePostItemList.size() > 0) {
                                start = start + limit;
                            }
                            // The second and third adapter flags follow the layout. They are
                            // true,true in landscape and false,true in portrait. They are
                            // false,false when portrait_only is set or the orientation is neither.
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                                adapter = new EpostAdapter(getActivity(), ePostItemList,true, true, true);
                            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)) {
                                adapter = new EpostAdapter(getActivity(), ePostItemList, true, false, true);
                            } else {
                                adapter = new EpostAdapter(getActivity(), ePostItemList, true, false, false);
                            }
                            adapter.setOnDeleteEPost(EPostHistoryActivity.this);
                            mRecyclerView.setAdapter(adapter);
                        } else {
                            // start is 0 only after a reset (refresh or deletion), so the old rows
                            // are dropped and this page replaces them. On later pages start is
                            // already past 0, so the items are appended.
                            if (start == 0) {
                                adapter.clear();
                            }
                            // An empty page leaves start unchanged, so the same offset is
                            // requested again next time.
                            if (ePostItemList.size() > 0) {
                                start = start + limit;
                                adapter.addData(ePostItemList);
                            }
                            adapter.showLoading(false);
                        }

                        // Checked after every load, so emptying the list through deletion or
                        // refresh brings back the empty-state message.
                        if (adapter.getItemCount() == 0) {
                            mLLError.setVisibility(View.VISIBLE);
                            mTVError.setText(getString(R.string.data_epost_empty));
                        } else {
                            mLLError.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void loadError(String message) {
                        // On failure the list keeps its current rows and start is left unchanged,
                        // so the next load-more retries the same offset.
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (adapter != null) {
                            adapter.showLoading(false);
                        }
                        Shortcut.toastShort(getActivity(), message);
                    }
                });
    }

    /**
     * Works from the database rows rather than the adapter, so it covers every e-post stored for
     * the user, including pages not yet loaded.
     */
    private void deleteAll() {
        List<EpostItem> listEpostFromDatabase = TJPDatabase.getDatabase(getActivity())
                .getEPostDao()
                .findEPostByUserId(getUserPreferences().getUserId());
        for (EpostItem savedEpostItem : listEpostFromDatabase) {
            // Builds the file path from the user's internal e-post folder plus a name made from
            // the item id and updated date. A file is removed only when this path matches an
            // existing file.
            String internalPathFile = PathConfig.generateInternalEpostFilePath(
                    getApplicationContext().getFilesDir().getPath(),
                    getUserPreferences().getUserId())
                    + File.separator +
                    PathConfig.generateEpostName(savedEpostItem.getId(), savedEpostItem.getUpdatedDate());
            if (Shortcut.checkFileExternalDirectory(getActivity(), internalPathFile)) {
                File renameParentFile = Shortcut.getFile(getActivity(),
                        PathConfig.generateInternalEpostFilePath(
                                getApplicationContext().getFilesDir().getPath(),
                                getUserPreferences().getUserId())
                                + File.separator
                                + PathConfig.generateEpostName(savedEpostItem.getId(), savedEpostItem.getUpdatedDate()));
                // The row is deleted only when the file delete succeeds. A row whose file is
                // missing or cannot be removed stays in the database and still appears after the
                // reload.
                if (renameParentFile != null && renameParentFile.delete()) {
                    TJPDatabase.getDatabase(getActivity())
                            .getEPostDao()
                            .deleteById(savedEpostItem.getSavedId());
                }
            }
        }
        // Reloads from offset 0 so the list reflects what remains.
        start = 0;
        getMyEposts();
    }

    /**
     * If the adapter is null or returns no item at this position, nothing is deleted, but the list
     * is still reloaded.
     */
    private void deleteEpost(int position) {
        EpostItem ePostItem = null;
        if (adapter != null) {
            ePostItem = adapter.getEPostItemByPosition(position);
            if (ePostItem != null) {
                String internalPathFile = PathConfig.generateInternalEpostFilePath(
                        getApplicationContext().getFilesDir().getPath(),
                        getUserPreferences().getUserId())
                        + File.separator +
                        PathConfig.generateEpostName(ePostItem.getId(), ePostItem.getUpdatedDate());
                if (Shortcut.checkFileExternalDirectory(getActivity(), internalPathFile)) {
                    File renameParentFile = Shortcut.getFile(getActivity(),
                            PathConfig.generateInternalEpostFilePath(
                                    getApplicationContext().getFilesDir().getPath(),
                                    getUserPreferences().getUserId())
                                    + File.separator
                                    + PathConfig.generateEpostName(ePostItem.getId(), ePostItem.getUpdatedDate()));
                    if (renameParentFile != null && renameParentFile.delete()) {
                        TJPDatabase.getDatabase(getActivity())
                                .getEPostDao()
                                .deleteById(ePostItem.getSavedId());
                    }
                }
            }
        }

        // The reload runs 20 ms later on the main thread, after the current click handling
        // returns, and starts again from offset 0.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                start = 0;
                getMyEposts();
            }
        }, 20);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bookmark_menu, menu);
        // Uses the first item of bookmark_menu as the delete-all action. Its icon and enabled
        // state come from the item count at the moment the menu is created.
        menuItemDeleteAllBookmark = menu.getItem(0);
        if (adapter.getItemCount() > 0) {
            menuItemDeleteAllBookmark.setIcon(Shortcut.getAttributeDrawable(getActivity(), R.attr.ic_delete));
            menuItemDeleteAllBookmark.setEnabled(true);
        } else {
            menuItemDeleteAllBookmark.setIcon(R.drawable.ic_delete_black_inactive);
            menuItemDeleteAllBookmark.setEnabled(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete_bookmark) {
            showDialogDeleteMyEPost();
        }
        return true;
    }

    private void showDialogDeleteMyEPost() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.ask_delete_all_epost);
        // Delete-all runs only after the user confirms; cancel just closes the dialog.
        builder.setPositiveButton(getString(R.string.button_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteAll();
            }
        });
        builder.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * position is final so the dialog's click handler can pass it on to deleteEpost.
     */
    private void showDialogDeleteSingleMyEPost(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.ask_delete_epost);
        builder.setPositiveButton(getString(R.string.button_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteEpost(position);
            }
        });
        builder.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The adapter calls this, having received the activity through setOnDeleteEPost; it only asks
     * for confirmation before deleting.
     */
    @Override
    public void onDelete(int position) {
        showDialogDeleteSingleMyEPost(position);
    }
}
