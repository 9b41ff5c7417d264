package com.lornelix.ndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.ui.activity.GettingStartedActivity;
import com.lornelix.ndroid.ui.activity.MainActivity;
import com.lornelix.ndroid.ui.activity.SectionPreferencesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        assertEquals(1 + UserPreferences.newInstance(context).getChannelList().size(), pager.getAdapter().getCount());
        RecyclerView list = home.findViewById(R.id.rv_list);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
    }
}
