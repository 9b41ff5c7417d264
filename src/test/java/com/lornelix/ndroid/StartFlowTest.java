package com.lornelix.ndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.lornelix.ndroid.model.article.ArticleItem;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.ui.activity.UnlistActivity;
import com.lornelix.ndroid.ui.adapter.ViewPagerAdapter;

import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.ui.activity.GettingStartedActivity;
import com.lornelix.ndroid.ui.activity.MainActivity;
import com.lornelix.ndroid.ui.activity.SectionPreferencesActivity;
import com.lornelix.ndroid.util.CustomTypefaceSpan;
import com.lornelix.ndroid.util.MenuHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

/**
 * The start: getting started → section picker → main screen with the sections' article lists
 * from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void firstRunPicksSectionsThenShowsTheirArticles() {
        UserPreferences.newInstance(context).clearChannelList();
        Activity start = Robolectric.buildActivity(GettingStartedActivity.class).setup().get();
        start.findViewById(R.id.btn_getting_started).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(SectionPreferencesActivity.class.getName(), next.getComponent().getClassName());

        Activity picker = Robolectric.buildActivity(SectionPreferencesActivity.class, next).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_list);
        Backend.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        picker.findViewById(R.id.btn_continue).performClick();
        Intent main = shadowOf(picker).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(UserPreferences.newInstance(context).isSetChannelList());

        Activity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ViewPager pager = home.findViewById(R.id.view_pager);
        assertEquals(5 + UserPreferences.newInstance(context).getChannelList().size(), pager.getAdapter().getCount());
        RecyclerView list = home.findViewById(R.id.rv_list);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        // the bottom bar's labels take a font from the app's assets
        BottomNavigationView nav = home.findViewById(R.id.bottom_navigation);
        MenuHelper.setMenuTypeface(nav, "fonts/font_regular.ttf");
        Spanned label = (Spanned) nav.getMenu().getItem(0).getTitle();
        assertEquals(1, label.getSpans(0, label.length(), CustomTypefaceSpan.class).length);
    }

    @Test
    public void homeListLoadsMoreOnScrollAndRestartsOnSwipe() {
        RecyclerView list = listOfTab(mainScreen(), "The Latest");
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100_000);
        Backend.await(() -> list.getAdapter().getItemCount() >= 20);

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        Backend.await(() -> list.getAdapter().getItemCount() == 10 && !swipe.isRefreshing());
    }

    @Test
    public void sectionTabShowsOnlyItsChannel() {
        RecyclerView list = listOfTab(mainScreen(), "Business");
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Set<String> channels = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[] {R.id.tv_type, R.id.tv_city}) {
                TextView channel = list.getChildAt(i).findViewById(id);
                if (channel != null && channel.getVisibility() == View.VISIBLE) channels.add(channel.getText().toString());
            }
        }
        assertEquals(Set.of("Business"), channels);
    }

    @Test
    public void todaysPaperByDate() {
        Fragment paper = tab(mainScreen(), "Today's Paper");
        TextView date = paper.getView().findViewById(R.id.et_select_date);
        Backend.await(() -> date.getText().length() > 0);
        String[] mdy = date.getText().toString().split("/");

        RecyclerView list = paper.getView().findViewById(R.id.rv_list);
        RecyclerView.Adapter<?> latest = list.getAdapter();
        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        picker.updateDate(Integer.parseInt(mdy[2]), Integer.parseInt(mdy[0]) - 1, Integer.parseInt(mdy[1]));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> list.getAdapter() != latest && list.getAdapter().getItemCount() > 0);

        // a swipe reloads the date shown
        RecyclerView.Adapter<?> picked = list.getAdapter();
        String first = ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
        SwipeRefreshLayout swipe = ReflectionHelpers.getField(paper, "mSwipeRefreshLayout");
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        Backend.await(() -> list.getAdapter() != picked && list.getChildCount() > 0);
        assertEquals(first, ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // a day without a paper edition shows the server's answer in the error panel
        date.performClick();
        picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        picker.updateDate(2009, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View error = paper.getView().findViewById(R.id.ll_error);
        Backend.await(() -> error.getVisibility() == View.VISIBLE);
    }

    @Test
    public void mostViewedAndMostSharedListsOpenTheirArticles() {
        Activity home = mainScreen();
        for (String title : new String[] {"Most Viewed", "Most Shared"}) {
            RecyclerView list = listOfTab(home, title);
            Backend.await(() -> list.getAdapter() != null && list.getChildCount() > 0);
            assertEquals(10, list.getAdapter().getItemCount());
            TextView first = list.getChildAt(0).findViewById(R.id.tv_title);
            list.getChildAt(0).performClick();
            Backend.await(() -> shadowOf(home).peekNextStartedActivity() != null);
            Intent open = shadowOf(home).getNextStartedActivity();
            assertEquals(first.getText().toString(), new Gson().fromJson(open.getStringExtra("data"), ArticleItem.class).getTitle());
        }
    }

    @Test
    public void drawerOpensAChannelListTheLatestAndDeepLook() {
        Activity home = mainScreen();
        RecyclerView menu = home.findViewById(R.id.rv_nav_menu);
        Backend.await(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 12);
        for (String channel : new String[] {"World", "The Latest", "Deep Look"}) {
            Backend.tapDrawerRow(menu, channel);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(UnlistActivity.class.getName(), next.getComponent().getClassName());
            Activity unlist = Robolectric.buildActivity(UnlistActivity.class, next).setup().get();
            RecyclerView list = unlist.findViewById(R.id.rv_list);
            Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        }
    }

    @Test
    public void serverErrorShowsTheCodesMessage() {
        // a signed call with a key the server never issued
        Backend.signedOutWithSections(context);
        UserPreferences prefs = UserPreferences.newInstance(context);
        com.lornelix.ndroid.model.user.UserData user = prefs.getUser();
        user.setKey("forged");
        user.setUserId(1);
        prefs.setUser(user);
        listOfTab(Robolectric.buildActivity(MainActivity.class).setup().get(), "World");
        // the tab and its two neighbours each answer, so no late reply reaches the next test
        Backend.await(() -> ShadowToast.shownToastCount() == 3
                && ErrorHandle.getError(ErrorHandle.UNAUTHORIZED).equals(ShadowToast.getTextOfLatestToast()));
    }

    private Activity mainScreen() {
        Backend.signedOutWithSections(context);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Fragment tab(Activity home, String title) {
        ViewPager pager = home.findViewById(R.id.view_pager);
        ViewPagerAdapter adapter = (ViewPagerAdapter) pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (title.contentEquals(adapter.getPageTitle(i))) {
                pager.setCurrentItem(i);
                return adapter.getItem(i);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    private static RecyclerView listOfTab(Activity home, String title) {
        return tab(home, title).getView().findViewById(R.id.rv_list);
    }
}
