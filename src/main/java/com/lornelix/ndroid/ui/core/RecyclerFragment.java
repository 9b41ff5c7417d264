/*
 * Provides a base fragment that inflates a layout chosen by the subclass, binds views to it and
 * creates UserPreferences and FirebaseAnalytics from the host activity. It then runs onViewReady
 * and connects the pull-to-refresh gesture to setOnSwipeRefreshDataListener. The stored activity
 * also serves as this fragment's context.
 */
package com.lornelix.ndroid.ui.core;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;

public abstract class RecyclerFragment extends Fragment {

    private Context mContext;
    private UserPreferences mUserPreferences;
    private FirebaseAnalytics mFirebaseAnalytics;

    protected abstract int setLayoutResources();

    protected abstract SwipeRefreshLayout setSwipeRefreshLayout();

    protected abstract void onViewReady(View view, Bundle savedInstanceState);

    protected abstract void setOnSwipeRefreshDataListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(setLayoutResources(), container, false);
        ButterKnife.bind(this, view);
        // The activity captured here is what the getContext override returns, so that method
        // yields null before onCreateView runs.
        mContext = getActivity();
        if (mUserPreferences == null) {
            this.mUserPreferences = UserPreferences.newInstance(mContext);
        }
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        }
        // Must be non-null, because it is dereferenced after onViewReady.
        SwipeRefreshLayout swipeRefreshLayout = setSwipeRefreshLayout();
        onViewReady(view, savedInstanceState);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                setOnSwipeRefreshDataListener();
            }
        });
        return view;
    }

    /**
     * Logs screen_view with screen_class set to the runtime class name of the given fragment.
     */
    public void firebaseLogCurrentScreen(String screenName, Fragment context) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        bundle.putString("screen_class", context.getClass().getName());
        mFirebaseAnalytics.logEvent("screen_view", bundle);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    public UserPreferences getUserPreferences() {
        return mUserPreferences;
    }

}
