/*
 * Hosts a two-tab discussion screen: a ViewPager holds two DiscussionFragment pages, each created
 * with and titled by a string resource, and a TabLayout is bound to the pager. A join button opens
 * JoinDiscussionActivity. The other overrides give the base activity its theme and layout, plus a
 * white toolbar with black icons, a dark title and a back arrow.
 */
package com.lornelix.ndroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.ui.adapter.ViewPagerAdapter;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.ui.fragment.DiscussionFragment;

public class DiscussionActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_discussion;
    }

    @Override
    protected Toolbar setToolbar() {
        return mToolbar;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.discussion);
    }

    @Override
    protected boolean isToolbarHasBack() {
        return true;
    }

    @Override
    protected int setToolbarColor() {
        return ContextCompat.getColor(this, android.R.color.white);
    }

    @Override
    protected int setIconColor() {
        return ContextCompat.getColor(this, android.R.color.black);
    }

    @Override
    protected int setTitleColor() {
        return ContextCompat.getColor(this, R.color.textPrimaryDark);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        firebaseLogCurrentScreen("Discussion View", this);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Each fragment receives the same string its tab is titled with, so the label and the
        // fragment's argument stay in step. The order of the addFragment calls sets the tab order.
        viewPagerAdapter.addFragment(DiscussionFragment.newInstance(getResources().getString(R.string.facebook)),
                getResources().getString(R.string.facebook));
        viewPagerAdapter.addFragment(DiscussionFragment.newInstance(getResources().getString(R.string.livefyre)),
                getResources().getString(R.string.livefyre));
        mViewPager.setAdapter(viewPagerAdapter);
        // Keeps every page except the visible one alive. With two pages the limit is 2 - 1 = 1, so
        // switching tabs does not recreate the other fragment. A count of one or zero still yields
        // 1.
        int viewPagerCount = viewPagerAdapter.getCount() > 1 ? (viewPagerAdapter.getCount() - 1) : 1;
        mViewPager.setOffscreenPageLimit(viewPagerCount);
        // Called after setAdapter so the tabs are built from the adapter's page titles.
        mTabLayout.setupWithViewPager(mViewPager);

    }

    @OnClick(R.id.btn_join)
    void join() {
        startActivity(new Intent(this, JoinDiscussionActivity.class));
    }
}
