/*
 * Shows a writer's profile and their content list in a RecyclerView, with pull-to-refresh and
 * scroll-driven paging. The writer is chosen by a slug read from the launching intent. onViewReady
 * and each swipe refresh call writerData, which requests the first page, builds a fresh
 * WriterDetailAdapter with the writer and contents, and installs a new scroll listener. When
 * scrolling triggers onLoadMore, the listener requests the next page from the offset kept in mPage
 * and appends it to the current adapter. A page result is dropped if a refresh has replaced the
 * adapter in the meantime.
 */
package com.lornelix.ndroid.weekender_ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.action.WriterDetailAction;
import com.lornelix.ndroid.model.writer.WriterDetailParentItem;
import com.lornelix.ndroid.ui.adapter.multimedia.photo.PhotoAdapter;
import com.lornelix.ndroid.ui.adapter.multimedia.podcast.PodcastAdapter;
import com.lornelix.ndroid.ui.adapter.multimedia.video.VideoAdapter;
import com.lornelix.ndroid.ui.core.RecyclerActivity;
import com.lornelix.ndroid.util.LoadWriterDetail;
import com.lornelix.ndroid.util.RecyclerViewScrollListener;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.weekender_ui.adapter.WriterDetailAdapter;

public class WriterDetailActivity extends RecyclerActivity {

    /**
     * Number of items requested per call, and also the step by which mPage grows after each
     * successful load.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_error)
    LinearLayout mLLError;
    @BindView(R.id.iv_error)
    ImageView mIVError;
    @BindView(R.id.tv_error)
    TextView mTVError;
    @BindView(R.id.swipeRefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_writer_content)
    RecyclerView mRecyclerView;
    private WriterDetailAdapter mWriterDetailAdapter;
    private String slug;
    /**
     * Start value for the next load-more request. It is 0 until the first page arrives, then 10,
     * and it grows by 10 after every later successful load (10, 20, 30).
     */
    private int mPage=0;
    private VideoAdapter videoAdapter               = null;
    private PhotoAdapter photoAdapter               = null;
    private PodcastAdapter podcastAdapter           = null;
    String from = "test";
    /**
     * Held so writerData can remove the previous listener before adding a new one. Without this,
     * each refresh would stack another listener and fire duplicate page requests.
     */
    private RecyclerViewScrollListener mScrollListener;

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
        return "Writer";
    }

    @Override
    protected SwipeRefreshLayout setSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        firebaseLogCurrentScreen("Writer Detail View", this);
        // The launching intent must carry extras. The slug is passed unchanged to every request
        // that follows.
        slug = getIntent().getExtras().getString("slug");
        firebaseLogAction("ANDROID_WRITER_DETAIL_VIEW_WEEKENDER","ANDROID_WRITER_DETAIL_VIEW_WEEKENDER");
        writerData(slug);
    }

    @Override
    protected void onResume() {
        super.onResume();
        toolbarBackDrawable(
                Shortcut.getAttributeColor(this, R.attr.iconBack));
    }

    @Override
    protected boolean isToolbarHasBack() {
        return true;
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_writer_detail;
    }

    @Override
    protected void setOnSwipeRefreshDataListener() {
        writerData(slug);
    }


    /**
     * The scroll listener is installed right away, alongside the first-page request. onLoadMore
     * does nothing until a successful response has created an adapter.
     */
    private void writerData(final String slug){
        WriterDetailAction.newInstance(this)
                .getData(slug, 0, PAGE_SIZE, new LoadWriterDetail() {
                    @Override
                    public void onSuccess(WriterDetailParentItem writerDetailParentItem) {

                        // A null result leaves the current adapter and the offset as they are.
                        if(writerDetailParentItem != null){
                            // Sets the offset so the next load-more asks for items after this
                            // first page.
                            mPage = PAGE_SIZE;
                            mWriterDetailAdapter = new WriterDetailAdapter(WriterDetailActivity.this);
                            mWriterDetailAdapter.setData(writerDetailParentItem.getWeekenderWriter(),writerDetailParentItem.getContents());
                            mRecyclerView.setAdapter(mWriterDetailAdapter);
                            mRecyclerView.setLayoutManager(
                                    new LinearLayoutManager(WriterDetailActivity.this));
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(String error) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        String message = "Failed to load data";
                        // Falls back to the default text when the error is null or empty.
                        if(error!=null && !error.equals("")){
                            message=error;
                        }
                        Toast.makeText(WriterDetailActivity.this,message, Toast.LENGTH_SHORT)
                                .show();
                    }
                });

        if (mScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                // A request starts only when an adapter exists and isShowLoader is false. onStart
                // is called on the adapter once the request is issued, and onFinish when it
                // answers.
                if (mWriterDetailAdapter != null && !mWriterDetailAdapter.isShowLoader()) {
                    // Captures the adapter this request belongs to, so the callbacks can tell
                    // whether a refresh has since replaced it.
                    final WriterDetailAdapter adapter = mWriterDetailAdapter;
                    WriterDetailAction.newInstance(WriterDetailActivity.this)
                            .getData(slug, mPage, PAGE_SIZE, new LoadWriterDetail() {
                                @Override
                                public void onSuccess(WriterDetailParentItem writerDetailParentItem) {
                                    adapter.onFinish();
                                    // A refresh created a new adapter while this page was loading.
                                    // The items and the offset step belong to the old list, so
                                    // both are skipped and mPage is left for the new one.
                                    if (adapter != mWriterDetailAdapter) {
                                        return;
                                    }
                                    if (writerDetailParentItem != null && writerDetailParentItem.getContents() != null) {
                                        if(writerDetailParentItem.getContents().size()>0){
                                            mWriterDetailAdapter.addData(writerDetailParentItem.getContents());
                                        }
                                    }
                                    // The offset advances even when the page comes back null or
                                    // empty, so the next scroll asks past it. For example, 20
                                    // becomes 30.
                                    mPage += PAGE_SIZE;
                                }

                                @Override
                                public void onError(String error) {
                                    // On failure the offset is unchanged, so the next scroll
                                    // retries the same page.
                                    adapter.onFinish();
                                    Toast.makeText(WriterDetailActivity.this,
                                            error, Toast.LENGTH_SHORT)
                                            .show();
                                }
                            });
                    mWriterDetailAdapter.onStart();
                }
            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrollUp() {

            }
        };
        mRecyclerView.addOnScrollListener(mScrollListener);

    }
}
