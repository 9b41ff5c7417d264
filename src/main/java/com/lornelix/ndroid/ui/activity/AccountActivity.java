/*
 * Shows the user's account as a swipeable two-tab screen, profile and purchase history, inside the
 * shared BaseActivity shell. The overrides hand the base class the layout, a toolbar with a back
 * arrow, its title and colors, and the user's chosen theme. onViewReady then logs the screen,
 * fills a tab adapter and links it to the pager and the tab strip.
 */
package com.lornelix.ndroid.ui.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.ui.adapter.account.TabAccountAdapter;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.ui.fragment.ProfileFragment;
import com.lornelix.ndroid.ui.fragment.PurchaseHistoryFragment;
import com.lornelix.ndroid.util.Shortcut;

public class AccountActivity extends BaseActivity {

    private static final String TAG = AccountActivity.class.getSimpleName();

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private TabAccountAdapter tabAccountAdapter;

    @Override
    protected int setThemeStyle() {
        // The theme comes from stored user preferences rather than a fixed style, so the screen
        // follows the user's choice.
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected boolean isToolbarHasBack() {
        return true;
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_account;
    }

    @Override
    protected Toolbar setToolbar() {
        return mToolbar;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.account);
    }

    @Override
    protected int setToolbarColor() {
        return Shortcut.getAttributeColor(AccountActivity.this, R.attr.colorPrimary);
    }

    @Override
    protected int setIconColor() {
        return ContextCompat.getColor(this, android.R.color.white);
    }

    @Override
    protected int setTitleColor() {
        return Shortcut.getAttributeColor(this, R.attr.textPrimaryLight);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        firebaseLogCurrentScreen("Account View", this);

        tabAccountAdapter = new TabAccountAdapter(getSupportFragmentManager(), getApplicationContext());
        // Both pages are added before the adapter is set on the pager, each with a title from
        // string resources that the tabs can show.
        tabAccountAdapter.addFragment(ProfileFragment.newInstance(), getString(R.string.profile));
        tabAccountAdapter.addFragment(PurchaseHistoryFragment.newInstance(), getString(R.string.purchase_history));

        viewPager.setAdapter(tabAccountAdapter);
        // This must follow setAdapter, because TabLayout builds its tabs from the pager's current
        // adapter and its page titles.
        tabLayout.setupWithViewPager(viewPager);
    }
}
