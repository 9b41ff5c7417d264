package com.lornelix.ndroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.channel_navigation.ChannelNavigationItem;
import com.lornelix.ndroid.model.channel_navigation.ChannelNavigationModel;
import com.lornelix.ndroid.model.user_analytic.UserAnalyticModel;
import com.lornelix.ndroid.presenter.channel_navigation.ChannelNavigationImp;
import com.lornelix.ndroid.presenter.user_analytic.UserAnalyticImp;
import com.lornelix.ndroid.storage.shared_preferences.UserAnalyticPreferences;
import com.lornelix.ndroid.ui.adapter.ViewPagerAdapter;
import com.lornelix.ndroid.ui.core.BottomNavigationHandler;
import com.lornelix.ndroid.ui.core.NavigationActivity;
import com.lornelix.ndroid.ui.fragment.ArticleFragment;
import com.lornelix.ndroid.ui.fragment.EpostFragment;
import com.lornelix.ndroid.ui.fragment.TodaysPaperFragment;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.view.ChannelNavigationView;
import com.lornelix.ndroid.view.UserAnalyticView;
import com.lornelix.ndroid.view.custom.navigationdrawer.NavMenuAdapter;
import com.lornelix.ndroid.view.custom.navigationdrawer.SubTitle;
import com.lornelix.ndroid.view.custom.navigationdrawer.TitleMenu;
import com.lornelix.ndroid.weekender_ui.WeekenderMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main hub: "The Latest" and the chosen sections as tabs, the drawer with the server's channels
 * and the other screens, and the bottom navigation (Home, Search, E-Post, Account).
 */
public class MainActivity extends NavigationActivity implements BottomNavigationHandler, NavMenuAdapter.MenuItemClickListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Drawer groups: the server's channels, each opening its list in UnlistActivity, and the fixed
     * screens below them.
     */
    private static final int GROUP_CHANNEL = 0;
    private static final int GROUP_SCREEN = 1;

    /**
     * Drawer item ids of the fixed screens. Channels all share NAV_CHANNEL and are told apart by
     * title.
     */
    private static final int NAV_CHANNEL = 0;
    private static final int NAV_BOOKMARKS = 1;
    private static final int NAV_MY_EPOST = 2;
    private static final int NAV_PAY_PER_ARTICLE = 3;
    private static final int NAV_GIFT = 4;
    private static final int NAV_PACKAGES = 5;
    private static final int NAV_SETTINGS = 6;
    private static final int NAV_CONTACT_US = 7;
    private static final int NAV_FEEDBACK = 8;
    private static final int NAV_DISCUSSION = 9;
    private static final int NAV_PARTY = 10;
    private static final int NAV_WEEKENDER = 11;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawer;
    @BindView(R.id.toolbar)
    Toolbar mMainToolbar;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.rv_nav_menu)
    RecyclerView mRVNavMenu;

    private BottomNavigationView bottomNavigationView;
    /** The drawer's channel rows by title, with their list paths. */
    private final Map<String, String> mNavPaths = new HashMap<>();

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected Toolbar setToolbar() {
        return mMainToolbar;
    }

    /**
     * Empty, so the toolbar shows only the logo.
     */
    @Override
    protected String setToolbarTitle() {
        return "";
    }

    @Override
    protected DrawerLayout setDrawerLayout() {
        return mDrawer;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        firebaseLogCurrentScreen("Main View", this);
        // This is the daily app's hub, also when SettingActivity's Back comes here from the
        // Weekender: the article holders read the app type to pick their colours and detail
        // screen.
        getUserPreferences().setAppType("tjp");
        setupSections();
        setupDrawer();
        // The bottom navigation must be set up before an item is selected.
        setupBottomNavigation();
        setSelectedNavItem(R.id.navigation_home);
        // Settings' account row opens this screen with target_tab "account" to reach the account
        // screen through the bottom navigation.
        if ("account".equals(getIntent().getStringExtra("target_tab"))) {
            setSelectedNavItem(R.id.navigation_account);
        }
        offerSubscription();
        storeUserAnalytic();
    }

    /**
     * The signed-in reader's details, which the analytics events of every screen carry; cleared
     * when no reader is signed in.
     */
    private void storeUserAnalytic() {
        if (getUserPreferences().getUserKey() == null) {
            new UserAnalyticPreferences(getApplicationContext()).setUserAnalyticData(null);
            return;
        }
        new UserAnalyticImp(this, new UserAnalyticView() {
            @Override
            public void onSuccess(UserAnalyticModel userAnalyticModel) {
                new UserAnalyticPreferences(getApplicationContext()).setUserAnalyticData(userAnalyticModel.getData());
            }

            @Override
            public void onError(String message) {
                Log.e(TAG, message);
            }
        }).getUserAnalytic(Shortcut.getSignedHeaders(getUserPreferences()));
    }

    /**
     * The paywall offered over this screen to a signed-in reader without a plan: the welcome-back
     * popup to a returning subscriber, and, a day after the reader last chose to continue without
     * subscribing, the yearly offer again (its logged-in variant to a reader who had a plan).
     */
    private void offerSubscription() {
        if (getUserPreferences().getUserKey() == null || getUserPreferences().getUserIsPremium()) {
            return;
        }
        long skipped = getUserPreferences().getUserTimestampContinueSubscribe();
        if (getUserPreferences().getIsShowWelcomeBack()) {
            startActivity(new Intent(this, PackageMainActivity.class).putExtra("isPopup", true));
        } else if (skipped > 0 && System.currentTimeMillis() - skipped > DateUtils.DAY_IN_MILLIS) {
            boolean hadPlan = !getUserPreferences().getUser().getPremium_until().isEmpty();
            startActivity(new Intent(this, hadPlan ? PackageSubscribeLoggedActivity.class : PackageSubscribeYearlyActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a screen opened by the bottom navigation, Home is the selected item again.
        setSelectedNavItem(R.id.navigation_home);
    }

    /**
     * "The Latest", then one tab per stored section index, in the stored order, then the paper
     * edition, the E-Post and the most viewed and most shared lists.
     */
    private void setupSections() {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        String theLatest = getResources().getString(R.string.the_latest);
        viewPagerAdapter.addFragment(ArticleFragment.newInstance(theLatest), theLatest);

        String[] titles = getResources().getStringArray(R.array.title_section_pref);
        for (Integer section : getUserPreferences().getChannelList()) {
            String title = titles[section];
            viewPagerAdapter.addFragment(getSectionFragment(title), title);
        }
        // The lists that no section title reaches: the paper edition, the E-Post and the ranked
        // lists.
        for (int fixed : new int[] {R.string.paper_edition, R.string.e_post, R.string.most_viewed, R.string.most_shared}) {
            String title = getResources().getString(fixed);
            viewPagerAdapter.addFragment(getSectionFragment(title), title);
        }
        mViewPager.setAdapter(viewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * The paper edition has its own fragment with the date picker, and E-Post its own screen;
     * ArticleFragment serves every other title, multimedia ones included.
     */
    private Fragment getSectionFragment(String title) {
        if (title.equalsIgnoreCase(getResources().getString(R.string.paper_edition))) {
            return TodaysPaperFragment.newInstance(title);
        } else if (title.equalsIgnoreCase(getResources().getString(R.string.e_post))) {
            return new EpostFragment();
        }
        return ArticleFragment.newInstance(title);
    }

    /**
     * Shows the fixed screens at once and adds the server's channels above them when they arrive.
     */
    private void setupDrawer() {
        mRVNavMenu.setLayoutManager(new LinearLayoutManager(this));
        showNavMenu(new ArrayList<ChannelNavigationItem>());
        new ChannelNavigationImp(this, new ChannelNavigationView() {
            @Override
            public void onSuccess(ChannelNavigationModel channelNavigationModel) {
                showNavMenu(channelNavigationModel.getData());
            }

            @Override
            public void onError(String message) {
                if (message == null || message.equals("")) {
                    message = "Failed to load data";
                }
                Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }).getChannelNavigation();
    }

    private void showNavMenu(List<ChannelNavigationItem> channels) {
        List<TitleMenu> menus = new ArrayList<>();
        String weekender = getResources().getString(R.string.main_nav_weekender);
        for (ChannelNavigationItem channel : channels) {
            // The Weekender is the fixed entry below, which switches the app type.
            if (channel.getTitle().equalsIgnoreCase(weekender)) {
                continue;
            }
            List<SubTitle> subTitles = new ArrayList<>();
            if (channel.getSubChannels() != null) {
                for (ChannelNavigationItem subChannel : channel.getSubChannels()) {
                    subTitles.add(new SubTitle(subChannel.getTitle()));
                }
            }
            menus.add(new TitleMenu(channel.getTitle(), subTitles, 0, GROUP_CHANNEL, channel.isFeatured(), NAV_CHANNEL));
            mNavPaths.put(channel.getTitle(), channel.getPath());
        }
        menus.add(screenMenu(R.string.main_nav_bookmarks, NAV_BOOKMARKS));
        menus.add(screenMenu(R.string.main_nav_my_epost, NAV_MY_EPOST));
        menus.add(screenMenu(R.string.main_nav_pay_per_article, NAV_PAY_PER_ARTICLE));
        menus.add(screenMenu(R.string.main_nav_gift_articles, NAV_GIFT));
        menus.add(screenMenu(R.string.main_nav_packages, NAV_PACKAGES));
        menus.add(screenMenu(R.string.main_nav_settings, NAV_SETTINGS));
        menus.add(screenMenu(R.string.main_nav_contact_us, NAV_CONTACT_US));
        menus.add(screenMenu(R.string.main_nav_feedback, NAV_FEEDBACK));
        menus.add(screenMenu(R.string.main_nav_discussion, NAV_DISCUSSION));
        menus.add(screenMenu(R.string.main_nav_party_central, NAV_PARTY));
        menus.add(screenMenu(R.string.main_nav_weekender, NAV_WEEKENDER));
        mRVNavMenu.setAdapter(new NavMenuAdapter(this, menus, this));
    }

    private TitleMenu screenMenu(int titleRes, int itemId) {
        return new TitleMenu(getResources().getString(titleRes), new ArrayList<SubTitle>(), 0, GROUP_SCREEN, false, itemId);
    }

    @Override
    public void onMenuItemClick(String menuItemName, int group, int menuItemId) {
        mDrawer.closeDrawer(GravityCompat.START);
        if (group == GROUP_CHANNEL) {
            // UnlistActivity finds the channel's path by the "from" title, else takes the row's
            // "path", and shows "channel" as its toolbar title.
            Intent intent = new Intent(this, UnlistActivity.class);
            intent.putExtra("from", menuItemName);
            intent.putExtra("channel", menuItemName);
            intent.putExtra("path", mNavPaths.get(menuItemName));
            startActivity(intent);
            return;
        }
        switch (menuItemId) {
            case NAV_BOOKMARKS:
                startSignedIn(BookmarkActivity.class);
                break;
            case NAV_MY_EPOST:
                startActivity(new Intent(this, EPostHistoryActivity.class));
                break;
            case NAV_PAY_PER_ARTICLE:
                startSignedIn(BoughtListActivity.class);
                break;
            case NAV_GIFT:
                startSignedIn(GiftActivity.class);
                break;
            case NAV_PACKAGES:
                startSignedIn(PackagesActivity.class);
                break;
            case NAV_SETTINGS:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case NAV_CONTACT_US:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            case NAV_FEEDBACK:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case NAV_DISCUSSION:
                startActivity(new Intent(this, DiscussionActivity.class));
                break;
            case NAV_PARTY:
                startActivity(new Intent(this, PartyActivity.class));
                break;
            case NAV_WEEKENDER:
                enterWeekender();
                break;
        }
    }

    /**
     * Screens whose calls need a signed-in user: a signed-out reader signs in first, as the
     * article screen's bookmark button does.
     */
    private void startSignedIn(Class<?> screen) {
        startActivity(new Intent(this, getUserPreferences().getUserKey() == null ? SignInActivity.class : screen));
    }

    /**
     * Stores the weekender app type, which SettingActivity's restart and the article holders read,
     * and switches to the Weekender's own main screen as SettingActivity's restart does.
     */
    private void enterWeekender() {
        getUserPreferences().setAppType("weekender");
        Intent intent = new Intent(this, WeekenderMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The drawer's rows are NavMenuAdapter's list rather than a NavigationView menu, so no menu
     * item arrives here.
     */
    @Override
    protected boolean onNavItemSelected(MenuItem item) {
        mDrawer.closeDrawer(GravityCompat.START);
        return false;
    }

    /**
     * Home keeps this screen. The other items open their screens on top of it, and Back returns
     * here.
     */
    @Override
    public void setupBottomNavigation() {
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(
                item -> {
                    switch (item.getItemId()) {
                        case R.id.navigation_home:
                            // Already on Home
                            return true;
                        case R.id.navigation_search:
                            startActivity(new Intent(this, NewSearchActivity.class));
                            return true;
                        case R.id.navigation_epost:
                            startActivity(new Intent(this, EpostListActivity.class));
                            return true;
                        case R.id.navigation_account:
                            startSignedIn(AccountActivity.class);
                            return true;
                        default:
                            return false;
                    }
                });
    }

    @Override
    public void setSelectedNavItem(int itemId) {
        // This is a no-op until setupBottomNavigation has run.
        if (bottomNavigationView != null) {
            bottomNavigationView.setSelectedItemId(itemId);
        }
    }

    @Override
    public void onBackPressed() {
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
