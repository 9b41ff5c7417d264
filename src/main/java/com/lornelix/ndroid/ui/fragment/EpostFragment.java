/*
 * Builds the E-Post screen, which has three horizontal lists (today, special and weekender
 * editions) under a styled toolbar, all inside a single pull-to-refresh layout. onCreateView binds
 * the views and creates the user preferences once. onViewCreated then sets up the lists, click
 * handlers and toolbar, and starts all three loads. Each load reports back through a LoadEpost
 * callback that drives the shared refresh indicator and picks adapter flags from the screen
 * orientation and the portrait_only flag. "See all" links open the list screen with an extra that
 * names the edition.
 */
package com.lornelix.ndroid.ui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.action.ArticleAction;
import com.lornelix.ndroid.model.epost.EpostItem;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.ui.activity.EpostListSpesificActivity;
import com.lornelix.ndroid.ui.adapter.epost.EpostAdapter;
import com.lornelix.ndroid.ui.adapter.epost.EpostWeekenderAdapter;
import com.lornelix.ndroid.util.LoadEpost;
import com.lornelix.ndroid.util.Shortcut;

import java.util.List;

public class EpostFragment extends Fragment {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.recyclerViewEpost) RecyclerView recyclerViewEpost;
    @BindView(R.id.recyclerViewEpostSpecial) RecyclerView recyclerViewEpostSpecial;
    @BindView(R.id.recyclerViewEpostWeekender) RecyclerView recyclerViewEpostWeekender;
    @BindView(R.id.swipeRefreshlayout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_see_all_today) TextView mTvSeeAllToday;
    @BindView(R.id.tv_see_all_special_edition) TextView mTvSeeAllSpecialEdition;
    @BindView(R.id.tv_see_all_weekender_edition)
    TextView mTvSeeAllWeekenderEdition;
    private static final String TAG = "EpostFragment";
    /**
     * Shared by the today and special lists, so it holds whichever of those two adapters was
     * created most recently.
     */
    private EpostAdapter epostAdapter = null;
    private EpostWeekenderAdapter epostWeekenderAdapter = null;
    private Unbinder unbinder;
    /**
     * Kept across view recreation: onCreateView creates it only when it is still null.
     */
    @Nullable private UserPreferences mUserPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_epost_new, container, false);

        // Binding must happen before onViewCreated, because setupViews and setupToolbar use the
        // bound fields straight away.
        unbinder = ButterKnife.bind(this, view);

        if (mUserPreferences == null) {
            mUserPreferences = UserPreferences.newInstance(getActivity());
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews runs before setupToolbar, so the three loads start before the toolbar is
        // styled.
        setupViews();
        setupToolbar();
    }

    private void loadError(String message) {

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void setupToolbar() {
        if (mToolbar != null) {
            // The title is set before the child scan below, so the toolbar already holds the title
            // TextView that the loop restyles.
            mToolbar.setTitle("E-Post");
            mToolbar.setTitleTextColor(Shortcut.getAttributeColor(requireActivity(), R.attr.textPrimaryLight));
            mToolbar.setBackgroundColor(Shortcut.getAttributeColor(requireActivity(), R.attr.colorPrimary));

            // Applies the bold asset font to the first TextView child only and then stops. Any
            // later TextView children keep their default font.
            int size = mToolbar.getChildCount();
            for (int i = 0; i < size; i++) {
                View view = mToolbar.getChildAt(i);
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setTypeface(Typeface.createFromAsset(requireActivity().getAssets(), "fonts/lato_bold.ttf"));
                    break;
                }
            }
        }
    }

    private void setupViews() {
        // Each list gets its own ArticleAction instance for the horizontal setup, and all three
        // use the same preferences object.
        ArticleAction.newInstance(getActivity(), mUserPreferences).ePostSetupRVHorizontal(recyclerViewEpost);
        ArticleAction.newInstance(getActivity(), mUserPreferences).ePostSetupRVHorizontal(recyclerViewEpostSpecial);
        ArticleAction.newInstance(getActivity(), mUserPreferences).ePostSetupRVHorizontal(recyclerViewEpostWeekender);
        mTvSeeAllToday.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), EpostListSpesificActivity.class);
            // The value of from_epost tells the list screen which edition to show: "today" here,
            // "weekender" and "special" in the other two handlers.
            intent.putExtra("from_epost", "today");
            startActivity(intent);
        });
        mTvSeeAllWeekenderEdition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EpostListSpesificActivity.class);
                intent.putExtra("from_epost", "weekender");
                startActivity(intent);

            }
        });
        // A pull to refresh restarts all three loads. Because they share one indicator, the first
        // callback to finish turns it off even while the others are still running.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTodayEpost();
                loadTodayEpostSpecial();
                loadTodayEpostWeekender();
            }
        });
        mTvSeeAllSpecialEdition.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), EpostListSpesificActivity.class);
            intent.putExtra("from_epost", "special");
            startActivity(intent);
        });
        // The first load is started here, after the handlers are attached, so a refresh cannot be
        // triggered before the lists are set up.
        loadData();
    }


    private void loadData() {
        loadTodayEpost();
        loadTodayEpostSpecial();
        loadTodayEpostWeekender();
    }

    private void loadTodayEpost() {

        ArticleAction.newInstance(requireContext(), mUserPreferences).getEPost(new LoadEpost() {
            @Override
            public void onLoad() {
                // Skips callbacks that arrive once the fragment is no longer attached to an
                // activity.
                if (isAdded() && getActivity() != null) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            }

            @Override
            public void loadSuccess(List<EpostItem> epostItemList) {
                if (isAdded() && getActivity() != null) {
                    // Adapter flags come from the orientation unless portrait_only is true. For
                    // example, in landscape with portrait_only false the flags are (false, true,
                    // true), in portrait they are (false, false, true), and with portrait_only
                    // true every orientation takes the last branch with (false, false, false).
                    // That last branch passes the list to the adapter without the null check.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                        if (epostItemList != null) {
                            epostAdapter = new EpostAdapter(requireContext(),
                                    epostItemList, false, true, true);
                            recyclerViewEpost.setAdapter(epostAdapter);
                        }
                    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)) {
                        if (epostItemList != null) {
                            epostAdapter = new EpostAdapter(requireContext(),
                                    epostItemList, false, false, true);
                            recyclerViewEpost.setAdapter(epostAdapter);
                        }
                    } else {
                        epostAdapter = new EpostAdapter(requireContext(),
                                epostItemList, false, false, false);
                        recyclerViewEpost.setAdapter(epostAdapter);
                    }
                    // This runs after any branch, including when a null list left the adapter
                    // untouched.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void loadError(String error) {
                if (isAdded() && getActivity() != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    String s = error;
                    // A null error message is replaced with a fixed fallback text, so the toast
                    // always has text to show.
                    if (error == null) {
                        s = "Failed to load data";
                    }
                    Toast.makeText(requireContext(), s, Toast.LENGTH_SHORT).show();
                }
            }
        }, "");
    }

    /**
     * This section checks isResumed instead of the activity for the loading and error callbacks.
     * Those that arrive while the fragment is paused are ignored, and the spinner is left as it
     * is. A successful result is shown whenever the view exists.
     */
    private void loadTodayEpostWeekender() {
        ArticleAction.newInstance(getActivity(), mUserPreferences).getEPostWeekender(new LoadEpost() {
            @Override
            public void onLoad() {
                if (isAdded() && isResumed()) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            }

            @Override
            public void loadSuccess(List<EpostItem> epostItemList) {
                // Here the guard is on the view rather than the activity, so the adapter is set
                // only while the bound views exist.
                if (isAdded() && getView() != null) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                        if (epostItemList != null) {
                            // This list uses the weekender adapter with the same three orientation
                            // flags as the today list, and it is built from getActivity rather
                            // than requireContext.
                            epostWeekenderAdapter = new EpostWeekenderAdapter(getActivity(),
                                    epostItemList, false, true, true);
                            recyclerViewEpostWeekender.setAdapter(epostWeekenderAdapter);
                        }
                    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)) {
                        if (epostItemList != null) {
                            epostWeekenderAdapter = new EpostWeekenderAdapter(getActivity(),
                                    epostItemList, false, false, true);
                            recyclerViewEpostWeekender.setAdapter(epostWeekenderAdapter);
                        }
                    } else {
                        epostWeekenderAdapter = new EpostWeekenderAdapter(getActivity(),
                                epostItemList, false, false, false);
                        recyclerViewEpostWeekender.setAdapter(epostWeekenderAdapter);
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void loadError(String error) {
                if (isAdded() && isResumed()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    String s = error;
                    if (error == null) {
                        s = "Failed to load data";
                    }
                    Toast.makeText(requireContext(), s, Toast.LENGTH_SHORT).show();
                }
            }
        }, "");
    }

    private void loadTodayEpostSpecial() {
        // The same flow as loadTodayEpost, with the same guards and flags, but it fills the
        // special list and overwrites the shared epostAdapter field.
        ArticleAction.newInstance(requireContext(), mUserPreferences).getEPostSpecial(new LoadEpost() {
            @Override
            public void onLoad() {
                if (isAdded() && getActivity() != null) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            }

            @Override
            public void loadSuccess(List<EpostItem> epostItemList) {
                if (isAdded() && getActivity() != null) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only)) {
                        if (epostItemList != null) {
                            epostAdapter = new EpostAdapter(requireContext(),
                                    epostItemList, false, true, true);
                            recyclerViewEpostSpecial.setAdapter(epostAdapter);
                        }
                    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getResources().getBoolean(R.bool.portrait_only)) {
                        if (epostItemList != null) {
                            epostAdapter = new EpostAdapter(requireContext(),
                                    epostItemList, false, false, true);
                            recyclerViewEpostSpecial.setAdapter(epostAdapter);
                        }
                    } else {
                        epostAdapter = new EpostAdapter(requireContext(),
                                epostItemList, false, false, false);
                        recyclerViewEpostSpecial.setAdapter(epostAdapter);
                    }
                    // Stops the shared indicator, even if the other two loads are still in flight.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void loadError(String error) {
                if (isAdded() && getActivity() != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    String s = error;
                    if (error == null) {
                        s = "Failed to load data";
                    }
                    Toast.makeText(requireContext(), s, Toast.LENGTH_SHORT).show();
                }
            }
        }, "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where onCreateView never ran, because unbinder is
        // assigned only there.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
