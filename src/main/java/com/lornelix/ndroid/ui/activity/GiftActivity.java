/*
 * Shows gift article links in two tabs, active and expired, each a GiftFragment created with that
 * status string and held by a TabAccountAdapter inside a ViewPager. When a user key is stored, it
 * asks ActionUserInfo to fetch the user's info. The description text is built once from the stored
 * count of gift articles left, shown in bold.
 */
package com.lornelix.ndroid.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.action.ActionUserInfo;
import com.lornelix.ndroid.ui.adapter.account.TabAccountAdapter;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.ui.fragment.GiftFragment;
import com.lornelix.ndroid.util.Shortcut;

public class GiftActivity extends BaseActivity {

    private static final String TAG = "GiftActivity";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.tv_description_gift)
    TextView mTvDescriptionGift;

    private TabAccountAdapter tabAccountAdapter;


    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected boolean isToolbarHasBack() {
        return true;
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_gift;
    }

    @Override
    protected Toolbar setToolbar() {
        return mToolbar;
    }

    @Override
    protected String setToolbarTitle() {
        return "Gift Articles";
    }

    @Override
    protected int setToolbarColor() {
        return Shortcut.getAttributeColor(this, R.attr.colorPrimary);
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
        firebaseLogCurrentScreen("Gift Article List View", this);
        tabAccountAdapter = new TabAccountAdapter(getSupportFragmentManager(), getApplicationContext());
        // Tabs appear in the order they are added, so "Active Links" comes first, and
        // setupWithViewPager takes the tab titles from the adapter.
        tabAccountAdapter.addFragment(GiftFragment.newInstance("active"), "Active Links");
        tabAccountAdapter.addFragment(GiftFragment.newInstance("expired"), "Expired Links");
        viewPager.setAdapter(tabAccountAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // User info is requested only when a user key is stored.
        if (getUserPreferences().getUserKey() != null) {
            actionGetUserInfo();
        }

        // The count is wrapped in <b> tags and put into the string resource, and Html.fromHtml
        // turns the result into styled text; it is read once here and nothing in this class
        // updates it later.
        Spanned description = Html.fromHtml(this.getString(R.string.share_premium_text,
                "<b>" + getUserPreferences().getUserArticleGiftRemaining() + "</b>"));
        mTvDescriptionGift.setText(description);
    }


    private void actionGetUserInfo() {
        ActionUserInfo.newInstance(this, getUserPreferences()).getInfo();
    }
}
