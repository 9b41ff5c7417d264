package com.lornelix.ndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import com.lornelix.ndroid.model.quick_count.QuickCountModel;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.presenter.quick_count.QuickCountImp;
import com.lornelix.ndroid.storage.shared_preferences.UserAnalyticPreferences;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.ui.activity.*;
import com.lornelix.ndroid.ui.adapter.ViewPagerAdapter;
import com.lornelix.ndroid.util.CryptoUtil;
import com.lornelix.ndroid.view.*;
import com.lornelix.ndroid.weekender_ui.*;
import com.lornelix.ndroid.weekender_ui.adapter.FeaturesAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

/**
 * The Weekender, Settings and the other screens of MainActivity's drawer, driven as a reader does
 * against the API server stand-in, and the presenters that have no screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WeekenderSettingsJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private UserPreferences prefs;

    @Before
    public void setUp() {
        Backend.start();
        Backend.signedOutWithSections(context);
        prefs = UserPreferences.newInstance(context);
        prefs.setAppType("tjp");
    }

    @Test
    public void weekenderEnteredFromTheDrawerAndLeftAgain() {
        Activity weekender = fromMainDrawer("The Weekender", WeekenderMainActivity.class);
        assertEquals("weekender", prefs.getAppType());
        RecyclerView nav = weekender.findViewById(R.id.rv_nav_weekender);
        // the group of the server's weekender channels
        Backend.await(() -> find(nav, "Sections", 0) != null);
        click(row(nav, "Sections"));
        click(row(nav, "Features", 1));
        Activity section = open(weekender, UnlistWeekenderActivity.class);
        Backend.await(() -> count(list(section)) == 4);

        click(row(nav, "Back to the daily news"));
        assertEquals("tjp", prefs.getAppType());
        open(weekender, MainActivity.class);

        // Settings' Back leads to the daily news from the Weekender too, whose lists then take
        // the daily colours
        Activity again = weekender();
        click(row(again.findViewById(R.id.rv_nav_weekender), "Settings"));
        Activity settings = open(again, SettingActivity.class);
        settings.onBackPressed();
        RecyclerView list = list(open(settings, MainActivity.class));
        Backend.await(() -> count(list) >= 10);
        assertEquals("tjp", prefs.getAppType());
    }

    @Test
    public void weekenderHomeGroupsByChannel() {
        Activity weekender = weekender();
        RecyclerView list = list(weekender);
        // Main Story: all three, no header; Features: a header and three of four
        Backend.await(() -> count(list) == 7);
        assertNotNull(row(list, "Features"));
        click(at(list, 0).findViewById(R.id.ll_view));
        Intent detail = shadowOf(weekender).getNextStartedActivity();
        assertEquals(WeekenderArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("#B71C1C", detail.getStringExtra("color"));
        assertEquals("Main Story", detail.getStringExtra("channel"));
    }

    @Test
    public void weekenderFeaturesAndSectionLists() {
        Activity weekender = weekender();
        RecyclerView nav = weekender.findViewById(R.id.rv_nav_weekender);
        click(row(nav, "Features"));
        Backend.await(() -> count(list(weekender)) == 4);
        click(at(list(weekender), 0));
        open(weekender, WeekenderArticleDetailActivity.class);
        // a next page's loading row reaches the list at once, hidden, so no stale article shows
        FeaturesAdapter features = (FeaturesAdapter) list(weekender).getAdapter();
        features.onStart();
        assertTrue(list(weekender).hasPendingAdapterUpdates());
        assertEquals(View.INVISIBLE, at(list(weekender), 4).getVisibility());
        features.onFinish();
        click(row(nav, "Main Story"));
        Backend.await(() -> count(list(weekender)) == 3);
        click(at(list(weekender), 0));
        open(weekender, WeekenderArticleDetailActivity.class);
    }

    @Test
    public void weekenderWritersAndAWritersProfile() {
        Activity weekender = weekender();
        click(row(weekender.findViewById(R.id.rv_nav_weekender), "Writers"));
        Backend.await(() -> count(list(weekender)) == 3);
        click(row(list(weekender), "Dimas Pratama").findViewById(R.id.tv_read_more));
        Activity writer = open(weekender, WriterDetailActivity.class);
        RecyclerView list = writer.findViewById(R.id.rv_writer_content);
        Backend.await(() -> count(list) > 1);
        click(row(list, "Dimas Pratama").findViewById(R.id.btn_email));
        Intent mail = shadowOf(writer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("dimas@news-portal.example", mail.getData().getSchemeSpecificPart());
        click(at(list, 1));
        Activity article = open(writer, WeekenderArticleDetailActivity.class);
        assertTrue(((TextView) article.findViewById(R.id.tv_title)).getText().length() > 0);
    }

    @Test
    public void weekenderArticleLockedUntilPremium() {
        Activity weekender = weekender();
        RecyclerView list = list(weekender);
        Backend.await(() -> count(list) == 7);
        // the second Main Story article is premium
        click(at(list, 1).findViewById(R.id.ll_parent));
        Intent intent = shadowOf(weekender).getNextStartedActivity();
        for (int premium = 0; premium < 2; premium++) {
            Activity detail = Robolectric.buildActivity(WeekenderArticleDetailActivity.class, intent).setup().get();
            Backend.await(() -> detail.findViewById(R.id.sv_container).getVisibility() == View.VISIBLE);
            assertEquals(premium == 0, detail.findViewById(R.id.iv_premium).getVisibility() == View.VISIBLE);
            if (premium == 0) {
                Backend.signIn(context, "premium@example.com", "premium123");
            }
        }
    }

    @Test
    public void weekenderErrorsShowTheServersMessage() {
        Robolectric.buildActivity(WriterDetailActivity.class, new Intent().putExtra("slug", "nobody")).setup();
        Backend.await(() -> ErrorHandle.getError(ErrorHandle.NOT_FOUND).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingsTextSize() {
        Activity settings = fromMainDrawer("Settings", SettingActivity.class);
        ((Spinner) settings.findViewById(R.id.spin_font_size)).setSelection(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(150, prefs.getUserFontSize());
    }

    @Test
    public void settingsDarkModeAndNotificationsOnlySignedIn() {
        Activity settings = settings();
        assertFalse(settings.findViewById(R.id.switch_darkmode).isEnabled());
        click(settings.findViewById(R.id.ll_Dark_Mode));
        assertEquals("Log in to use dark mode.", ShadowToast.getTextOfLatestToast());
        click(settings.findViewById(R.id.ll_notification));
        assertEquals("Log in to modify notification setting.", ShadowToast.getTextOfLatestToast());

        Backend.signIn(context, "reader@example.com", "reader123");
        click(settings().findViewById(R.id.switch_darkmode));
        assertEquals(1, prefs.getUserThemeValue());
        click(settings().findViewById(R.id.switch_notification));
        assertFalse(prefs.getUserNotification());
    }

    @Test
    public void settingsLocationPermission() {
        Activity settings = settings();
        String fine = Manifest.permission.ACCESS_FINE_LOCATION;
        click(settings.findViewById(R.id.cb_location));
        assertEquals(fine, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(fine);
        settings.onRequestPermissionsResult(1, new String[] {fine}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(((CheckBox) settings.findViewById(R.id.cb_location)).isChecked());

        click(settings.findViewById(R.id.cb_location));
        click(settings.findViewById(com.google.android.material.R.id.snackbar_action));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
    }

    @Test
    public void settingsInfoPages() {
        Activity settings = settings();
        click(settings.findViewById(R.id.ll_about));
        WebView page = open(settings, WebActivity.class).findViewById(R.id.webView);
        assertEquals("https://www.daily-news.example/about?clean=true", shadowOf(page).getLastLoadedUrl());
        click(settings.findViewById(R.id.ll_privacy));
        assertEquals("https://www.daily-news.example/privacy?clean=true",
                shadowOf(settings).getNextStartedActivity().getStringExtra("url"));
        click(settings.findViewById(R.id.ll_term));
        assertEquals("https://www.daily-news.example/terms?clean=true",
                shadowOf(settings).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void settingsRowsLeadToTheirScreens() {
        Activity settings = settings();
        click(settings.findViewById(R.id.ll_account_login));
        assertEquals(1, shadowOf(settings).getNextStartedActivityForResult().requestCode);
        click(settings.findViewById(R.id.ll_preferences));
        open(settings, SectionPreferencesActivity.class);

        Backend.signIn(context, "reader@example.com", "reader123");
        settings = settings();
        click(settings.findViewById(R.id.ll_account_detail));
        assertEquals("account", shadowOf(settings).getNextStartedActivity().getStringExtra("target_tab"));
        click(settings.findViewById(R.id.ll_newsletter));
        open(settings, NewsletterActivity.class);
        prefs.setAppType("weekender");
        click(settings.findViewById(R.id.ll_account_log_out));
        assertNull(prefs.getUserKey());
        open(settings, WeekenderMainActivity.class);
    }

    @Test
    public void contactUsMailsAnEntry() {
        Activity contact = fromMainDrawer("Contact us", ContactUsActivity.class);
        RecyclerView list = contact.findViewById(R.id.rv_list);
        assertEquals(3, count(list));
        click(row(list, "contact@news-portal.example").findViewById(R.id.card_view));
        Intent mail = shadowOf(contact).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contact@news-portal.example", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void feedbackMailCarriesTheEncryptedUserId() throws Exception {
        Backend.signIn(context, "premium@example.com", "premium123");
        Activity feedback = fromMainDrawer("Feedback", FeedbackActivity.class);
        click(feedback.findViewById(R.id.tv_something_not_working));
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        String cipher = body.split("User ID: ")[1].split("\n")[0];
        assertEquals(String.valueOf(prefs.getUserId()), CryptoUtil.decryptString(cipher, "YOUR_ENCRYPTION_KEY"));
        assertTrue(body.endsWith("User: is premium\nUser Email: premium@example.com"));
        click(feedback.findViewById(R.id.tv_contact_us));
        assertEquals("https://www.news.example/contact-us", shadowOf(feedback).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void discussionTabsAndJoin() {
        Activity discussion = fromMainDrawer("Discussion", DiscussionActivity.class);
        ViewPagerAdapter tabs = (ViewPagerAdapter) ((ViewPager) discussion.findViewById(R.id.view_pager)).getAdapter();
        assertEquals("Facebook", tabs.getPageTitle(0));
        for (int i = 0; i < 2; i++) {
            Fragment tab = tabs.getItem(i);
            Backend.await(() -> tab.getView() != null && count(tab.getView().findViewById(R.id.rv_list)) == 3);
        }
        click(discussion.findViewById(R.id.btn_join));
        open(discussion, JoinDiscussionActivity.class);
    }

    @Test
    public void partyCentralListsTheParties() {
        RecyclerView list = fromMainDrawer("Party Central", PartyActivity.class).findViewById(R.id.rv_list_party);
        Backend.await(() -> count(list) == 3);
        assertNotNull(row(list, "Party B"));
    }

    @Test
    public void quickCountFromTheServer() {
        List<QuickCountModel> got = new ArrayList<>();
        new QuickCountImp(context, new QuickCountView() {
            public void onSuccess(QuickCountModel m) { got.add(m); }
            public void onError(String message) { throw new AssertionError(message); }
        }).getQuickCountConfiguration();
        Backend.await(() -> !got.isEmpty());
        assertEquals("Pair Two", got.get(0).getData().getQuick_count_data().getCandidate_data().get(1).getPair_name());
    }

    @Test
    public void theMainScreenStoresTheSignedInReadersAnalytics() {
        Backend.signIn(context, "premium@example.com", "premium123");
        Robolectric.buildActivity(MainActivity.class).setup();
        UserAnalyticPreferences analytics = new UserAnalyticPreferences(context);
        Backend.await(() -> analytics.getUserAnalyticData() != null);
        assertEquals("active", analytics.getUserAnalyticData().getSubscriptionStatus());
        // a screen's event sends the stored details to analytics, and not to the log
        Robolectric.buildActivity(SignUpStatusActivity.class).setup();
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("premium@example.com")));
        // logging out from Settings restarts the main screen, which forgets the reader
        click(settings().findViewById(R.id.ll_account_log_out));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(analytics.getUserAnalyticData());
    }

    @Test
    public void articleViewGoesToFirebaseWithItsAnalytics() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await(() -> count(list(main)) >= 10);
        click(at(list(main), 0));
        open(main, ArticleDetailActivity.class);
        // logged once the server's description of the article arrives
        Backend.await(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("Firebase event logged: article_view")));
    }

    // ----- helpers -----

    /** The Weekender's main screen, in the mode MainActivity's drawer entry stores. */
    private Activity weekender() {
        prefs.setAppType("weekender");
        return Robolectric.buildActivity(WeekenderMainActivity.class).setup().get();
    }

    private static Activity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Opens MainActivity, taps the drawer row and opens the screen it starts. */
    private static Activity fromMainDrawer(String title, Class<? extends Activity> type) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(row(main.findViewById(R.id.rv_nav_menu), title));
        return open(main, type);
    }

    private static Activity open(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv_list);
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The row at the adapter position, scrolled into view. */
    private static View at(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(RecyclerView list, String text) {
        return row(list, text, 0);
    }
    private static View row(RecyclerView list, String text, int skip) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = find(list, text, skip);
        assertNotNull("no row " + text, row);
        return row;
    }

    /** The (skip+1)-th row that shows the text, or null. */
    private static View find(RecyclerView list, String text, int skip) {
        for (int i = 0; i < count(list); i++) {
            if (shows(at(list, i), text) && skip-- == 0) {
                return at(list, i);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
