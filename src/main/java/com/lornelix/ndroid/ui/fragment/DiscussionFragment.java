/*
 * Shows a list of discussion entries inside the recycler fragment base class, which asks this
 * subclass for its layout, refresh layout and ready hook. newInstance stores a source string in
 * the arguments, and onViewReady reads it back, sets a vertical layout manager and starts a
 * DiscussionDummy load. On success the row layout is chosen from that source string before the
 * adapter is attached. A failed load shows its message in a long toast.
 */
package com.lornelix.ndroid.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.discussion.DiscussionDummy;
import com.lornelix.ndroid.model.discussion.DiscussionDummyInterface;
import com.lornelix.ndroid.model.discussion.DiscussionModel;
import com.lornelix.ndroid.ui.adapter.discussion.DiscussionAdapter;
import com.lornelix.ndroid.ui.core.RecyclerFragment;

public class DiscussionFragment extends RecyclerFragment {

    /**
     * Bundle key under which newInstance stores the source string that onViewReady reads back.
     */
    private static final String FROM = "from";

    @BindView(R.id.rv_list) RecyclerView mRecyclerView;
    @BindView(R.id.iv_error) ImageView mIVError;
    @BindView(R.id.ll_error) LinearLayout mLLError;
    @BindView(R.id.tv_error) TextView mTVError;

    /**
     * Puts the source string into the fragment's arguments. A fragment created any other way has
     * no arguments for onViewReady to read.
     */
    public static DiscussionFragment newInstance(String from) {

        DiscussionFragment discussionFragment = new DiscussionFragment();
        Bundle args = new Bundle();
        args.putString(FROM, from);
        discussionFragment.setArguments(args);
        return discussionFragment;
    }

    @Override
    protected void setOnSwipeRefreshDataListener() {

    }

    /**
     * Hands the base class a newly created SwipeRefreshLayout, not a view bound from
     * fragment_discussion.
     */
    @Override
    protected SwipeRefreshLayout setSwipeRefreshLayout() {

        return new SwipeRefreshLayout(getContext());
    }

    @Override
    protected void onViewReady(View view, @Nullable Bundle savedInstanceState) {

        // Captured by the anonymous callback below, so it must stay effectively final.
        String from = getArguments().getString(FROM);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        DiscussionDummy discussionDummy = new DiscussionDummy(getContext(), new DiscussionDummyInterface() {
            @Override
            public void onSuccess(DiscussionModel discussionModel) {

                // The Facebook row layout is used only when the source matches the facebook string
                // resource exactly, since equals is case-sensitive. Any other source, for example
                // a differently capitalised one, gets the livefyre layout.
                int layout = R.layout.item_discussion_livefyre;
                if (from.equals(getResources().getString(R.string.facebook))) {
                    layout = R.layout.item_discussion_fb;
                }

                // The adapter is rebuilt from the new model's data on every success, replacing any
                // earlier adapter.
                DiscussionAdapter discussionAdapter = new DiscussionAdapter(getContext(), discussionModel.getData(), layout);
                mRecyclerView.setAdapter(discussionAdapter);
            }

            @Override
            public void onError(String e) {
                Toast.makeText(getContext(), e, Toast.LENGTH_LONG).show();
            }
        });
        discussionDummy.getDiscussion();
    }

    @Override
    protected int setLayoutResources() {

        return R.layout.fragment_discussion;
    }
}
