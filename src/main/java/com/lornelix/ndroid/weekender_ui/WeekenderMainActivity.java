package com.lornelix.ndroid.weekender_ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.ui.activity.MainActivity;
import com.lornelix.ndroid.ui.activity.SettingActivity;
import com.lornelix.ndroid.ui.core.NavigationWeekenderActivity;
import com.lornelix.ndroid.view.custom.navigationdrawer.NavMenuWeekenderAdapter;
import com.lornelix.ndroid.view.custom.navigationdrawer.SubTitleWeekender;
import com.lornelix.ndroid.view.custom.navigationdrawer.TitleMenuWeekender;
import com.lornelix.ndroid.weekender_ui.fragment.ArticleWeekenderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Home of the Weekender mode (app type "weekender", stored by whoever opens it): a drawer of
 * weekender sections over one ArticleWeekenderFragment. The drawer's last entry, or Back, stores
 * "tjp" and returns to MainActivity.
 */
public class WeekenderMainActivity extends NavigationWeekenderActivity implements NavMenuWeekenderAdapter.MenuItemClickListener {
    private static final int MENU_HOME = 0;
    private static final int MENU_MAIN_STORY = 1;
    private static final int MENU_FEATURES = 2;
    private static final int MENU_WRITERS = 3;
    private static final int MENU_SETTINGS = 4;
    private static final int MENU_BACK = 5;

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

        List<TitleMenuWeekender> menus = new ArrayList<>();
        menus.add(menu(R.string.weekender_nav_home, MENU_HOME, PATH_HOME));
        menus.add(menu(R.string.weekender_nav_main_story, MENU_MAIN_STORY, PATH_MAIN_STORY));
        menus.add(menu(R.string.weekender_nav_features, MENU_FEATURES, PATH_FEATURES));
        menus.add(menu(R.string.weekender_nav_writers, MENU_WRITERS, ""));
        menus.add(menu(R.string.settings, MENU_SETTINGS, ""));
        menus.add(menu(R.string.weekender_nav_back, MENU_BACK, ""));

        mRVNav.setLayoutManager(new LinearLayoutManager(this));
        mRVNav.setAdapter(new NavMenuWeekenderAdapter(this, menus, this));

        if (savedInstanceState == null) {
            showSection(getString(R.string.weekender_nav_home), "Home", PATH_HOME);
        }
    }

    private TitleMenuWeekender menu(int title, int itemId, String path) {
        return new TitleMenuWeekender(getString(title), new ArrayList<SubTitleWeekender>(), 0, 1, false, itemId, path);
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
            case MENU_SETTINGS:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case MENU_BACK:
                backToMain();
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
