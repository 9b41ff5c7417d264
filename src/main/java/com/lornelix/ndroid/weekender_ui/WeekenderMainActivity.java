package com.lornelix.ndroid.weekender_ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.channel_navigation.ChannelNavigationItem;
import com.lornelix.ndroid.model.channel_navigation.ChannelNavigationModel;
import com.lornelix.ndroid.presenter.channel_navigation.ChannelNavigationImp;
import com.lornelix.ndroid.ui.activity.MainActivity;
import com.lornelix.ndroid.ui.activity.SettingActivity;
import com.lornelix.ndroid.ui.activity.UnlistWeekenderActivity;
import com.lornelix.ndroid.ui.core.NavigationWeekenderActivity;
import com.lornelix.ndroid.view.ChannelNavigationView;
import com.lornelix.ndroid.view.custom.navigationdrawer.NavMenuWeekenderAdapter;
import com.lornelix.ndroid.view.custom.navigationdrawer.SubTitleWeekender;
import com.lornelix.ndroid.view.custom.navigationdrawer.TitleMenuWeekender;
import com.lornelix.ndroid.ui.fragment.SearchFragment;
import com.lornelix.ndroid.weekender_ui.fragment.ArticleWeekenderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Home of the Weekender mode (app type "weekender", stored by whoever opens it): a drawer of
 * weekender sections over one ArticleWeekenderFragment, with an expandable group of the server's
 * weekender channels, each opening UnlistWeekenderActivity, and a Search entry that shows
 * SearchFragment in the fragment's place. The drawer's last entry, or Back,
 * stores "tjp" and returns to MainActivity.
 */
public class WeekenderMainActivity extends NavigationWeekenderActivity implements NavMenuWeekenderAdapter.MenuItemClickListener {
    private static final int MENU_HOME = 0;
    private static final int MENU_MAIN_STORY = 1;
    private static final int MENU_FEATURES = 2;
    private static final int MENU_WRITERS = 3;
    private static final int MENU_SETTINGS = 4;
    private static final int MENU_BACK = 5;
    private static final int MENU_SECTIONS = 6;
    private static final int MENU_SEARCH = 7;

    private static final String PATH_HOME = "/v2.1/articles/the-weekender-grouped/home";
    private static final String PATH_MAIN_STORY = "/v2.1/articles/the-weekender/main-story/";
    private static final String PATH_FEATURES = "/v2.1/articles/the-weekender/features/";

    @BindView(R.id.drawer_layout_weekender)
    DrawerLayout mDrawer;
    @BindView(R.id.toolbar)
    Toolbar mToolbarWeekender;
    @BindView(R.id.rv_nav_weekender)
    RecyclerView mRVNav;

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_weekender_main;
    }

    @Override
    protected Toolbar setToolbar() {
        return mToolbarWeekender;
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.weekender_nav_home);
    }

    @Override
    protected DrawerLayout setDrawerLayout() {
        return mDrawer;
    }

    /**
     * The drawer is a list, not a menu, so no menu item ever arrives here.
     */
    @Override
    protected boolean onNavItemSelected(MenuItem item) {
        return false;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        firebaseLogCurrentScreen("Weekender Main View", this);

        mRVNav.setLayoutManager(new LinearLayoutManager(this));
        showNavMenu(new ArrayList<SubTitleWeekender>());
        loadSections();

        if (savedInstanceState == null) {
            showSection(getString(R.string.weekender_nav_home), "Home", PATH_HOME);
        }
    }

    private void showNavMenu(List<SubTitleWeekender> sections) {
        List<TitleMenuWeekender> menus = new ArrayList<>();
        menus.add(menu(R.string.weekender_nav_home, MENU_HOME, PATH_HOME));
        menus.add(menu(R.string.weekender_nav_main_story, MENU_MAIN_STORY, PATH_MAIN_STORY));
        menus.add(menu(R.string.weekender_nav_features, MENU_FEATURES, PATH_FEATURES));
        menus.add(menu(R.string.weekender_nav_writers, MENU_WRITERS, ""));
        if (!sections.isEmpty()) {
            menus.add(new TitleMenuWeekender(getString(R.string.weekender_nav_sections), sections, 0, 1, false, MENU_SECTIONS, ""));
        }
        menus.add(menu(R.string.search, MENU_SEARCH, ""));
        menus.add(menu(R.string.settings, MENU_SETTINGS, ""));
        menus.add(menu(R.string.weekender_nav_back, MENU_BACK, ""));
        mRVNav.setAdapter(new NavMenuWeekenderAdapter(this, menus, this));
    }

    private TitleMenuWeekender menu(int title, int itemId, String path) {
        return new TitleMenuWeekender(getString(title), new ArrayList<SubTitleWeekender>(), 0, 1, false, itemId, path);
    }

    /**
     * The sections group lists the sub-channels of the server's Weekender channel, which
     * MainActivity's drawer leaves out.
     */
    private void loadSections() {
        new ChannelNavigationImp(this, new ChannelNavigationView() {
            @Override
            public void onSuccess(ChannelNavigationModel channelNavigationModel) {
                List<SubTitleWeekender> sections = new ArrayList<>();
                for (ChannelNavigationItem channel : channelNavigationModel.getData()) {
                    if (channel.getTitle().equalsIgnoreCase(getString(R.string.main_nav_weekender))
                            && channel.getSubChannels() != null) {
                        for (ChannelNavigationItem section : channel.getSubChannels()) {
                            sections.add(new SubTitleWeekender(section.getTitle(), section.getPath()));
                        }
                    }
                }
                showNavMenu(sections);
            }

            @Override
            public void onError(String message) {
                if (message == null || message.equals("")) {
                    message = "Failed to load data";
                }
                Toast.makeText(WeekenderMainActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }).getChannelNavigation();
    }

    @Override
    public void onMenuItemClick(String menuItemName, int group, int menuItemId, String path) {
        mDrawer.closeDrawer(GravityCompat.START);
        switch (menuItemId) {
            case MENU_HOME:
                showSection(menuItemName, "Home", path);
                break;
            case MENU_FEATURES:
                showSection(menuItemName, "Features", path);
                break;
            case MENU_WRITERS:
                showSection(menuItemName, "writers", path);
                break;
            case MENU_SEARCH:
                // The search screen in the section's place; while its field is empty it suggests
                // the weekender's most viewed (SearchFragment reads the app type).
                getSupportActionBar().setTitle(menuItemName);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.weekender_container, SearchFragment.newInstance())
                        .commit();
                break;
            case MENU_SETTINGS:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case MENU_BACK:
                backToMain();
                break;
            case MENU_SECTIONS:
                // UnlistWeekenderActivity requests the section by its path and titles it by
                // "channel".
                Intent intent = new Intent(this, UnlistWeekenderActivity.class);
                intent.putExtra("from", menuItemName);
                intent.putExtra("path", path);
                intent.putExtra("channel", menuItemName);
                startActivity(intent);
                break;
            case MENU_MAIN_STORY:
            default:
                // A section list, requested by its path.
                showSection(menuItemName, menuItemName, path);
                break;
        }
    }

    /**
     * "from" picks the fragment's loader: "Home", "Features", "writers", or a section name with its
     * path.
     */
    private void showSection(String title, String from, String path) {
        getSupportActionBar().setTitle(title);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.weekender_container, ArticleWeekenderFragment.newInstance(from, path))
                .commit();
    }

    /**
     * Leaves the Weekender mode: the app type goes back to "tjp", which SettingActivity's restart
     * also reads, and MainActivity is brought forward.
     */
    private void backToMain() {
        getUserPreferences().setAppType("tjp");
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else {
            backToMain();
        }
    }
}
