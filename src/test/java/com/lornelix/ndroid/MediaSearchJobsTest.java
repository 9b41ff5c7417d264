package com.lornelix.ndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lornelix.ndroid.action.NewsletterAction;
import com.lornelix.ndroid.action.notif.NotificationBuilderAction;
import com.lornelix.ndroid.model.article.ArticleItem;
import com.lornelix.ndroid.model.newsletter.NewsletterItem;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.presenter.search.SearchImp;
import com.lornelix.ndroid.service.MyFirebaseMessagingService;
import com.lornelix.ndroid.service.NotificationDismissedReceiver;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.ui.activity.*;
import com.lornelix.ndroid.util.LoadNewsletter;
import com.lornelix.ndroid.weekender_ui.WeekenderMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Multimedia details, search, newsletters and notifications: each from the app's start (a
 * notification from the message Firebase delivers) against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaSearchJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final UserPreferences prefs = UserPreferences.newInstance(context);

    @Before
    public void setUp() {
        Backend.start();
        Backend.signedOutWithSections(context);
        online(true);
    }

    @After
    public void tearDown() {
        prefs.setAppType("tjp");
    }

    @Test
    public void podcastFromTheMainScreen() {
        Intent open = tapFirst(main("[8]"), "Podcast");
        Activity detail = show(PodcastDetailActivity.class, open);
        assertTrue(text(detail, R.id.tv_date).endsWith(" · 03:00"));
        detail.findViewById(R.id.tv_media_link).performClick();
        assertEquals(Config.HOST_PODCAST + open.getStringExtra("path_url"),
                shadowOf(detail).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void videoFromTheMainScreenAndFromAVideoGift() {
        assertEquals(VideoDetailActivity.class.getName(), tapFirst(main("[9]"), "Video").getComponent().getClassName());

        Backend.signIn(context, "premium@example.com", "premium123");
        FragmentActivity gifts = (FragmentActivity) show(GiftActivity.class, drawer(main("[9]"), "Gift articles"));
        RecyclerView list = gifts.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_gift);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        click(list, "A day at the smelter");
        Backend.await(() -> shadowOf(gifts).peekNextStartedActivity() != null);
        Activity video = show(VideoDetailActivity.class, shadowOf(gifts).getNextStartedActivity());
        Backend.await(() -> text(video, R.id.tv_title).equals("A day at the smelter"));
    }

    @Test
    public void photoAlbumFromTheMainScreen() {
        Intent open = tapFirst(main("[10]"), "Photos");
        Activity album = show(PhotoAlbumActivity.class, open);
        LinearLayout photos = album.findViewById(R.id.ll_photos);
        Backend.await(() -> photos.getChildCount() == 4);
        assertEquals(open.getStringExtra("title"), text(album, R.id.tv_title));
    }

    @Test
    public void searchIgnoresABlankQueryTellsWhenNothingIsFoundAndPagesByTwenty() throws Exception {
        int hits = Config.getApi(false).searchArticle("jakarta", "0").execute().body().get("total").getAsInt();
        assertTrue(hits > 20 && hits < 40);
        Activity search = openSearch().get();
        RecyclerView list = search.findViewById(R.id.rv_list);
        submit(search, "   ");
        assertFalse(((SwipeRefreshLayout) search.findViewById(R.id.swipeRefreshlayout)).isRefreshing());
        submit(search, "zzzz");
        Backend.await(() -> search.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.search_not_found, "zzzz"), text(search, R.id.tv_error));

        submit(search, "jakarta");
        Backend.await(() -> list.getAdapter().getItemCount() == 20);
        idle(100);
        list.scrollBy(0, 100_000);
        Backend.await(() -> list.getAdapter().getItemCount() == hits);
        row(list, hits - 1).itemView.performClick();
        assertEquals(ArticleDetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mostViewedSuggestionsShowWhileTheQueryIsEmpty() {
        Activity search = openSearch().get();
        LinearLayout more = search.findViewById(R.id.ll_more_article);
        Backend.await(() -> more.getChildCount() == 10);
        more.getChildAt(0).performClick();
        Backend.await(() -> shadowOf(search).peekNextStartedActivity() != null);
        String data = shadowOf(search).getNextStartedActivity().getStringExtra("data");
        assertEquals(text(more.getChildAt(0), R.id.tv_title), new Gson().fromJson(data, ArticleItem.class).getTitle());
        ((EditText) search.findViewById(R.id.et_search)).setText("x");
        assertEquals(View.GONE, search.findViewById(R.id.ll_all_mostview).getVisibility());
    }

    @Test
    public void theWeekenderSearchSuggestsItsOwnMostViewedAndSearches() throws Exception {
        Activity weekender = show(WeekenderMainActivity.class, drawer(main("[0]"), "The Weekender"));
        click(weekender.findViewById(R.id.rv_nav_weekender), "Search");
        idle(100);
        LinearLayout more = weekender.findViewById(R.id.ll_more_article);
        Backend.await(() -> more.getChildCount() > 0);
        for (int i = 0; i < more.getChildCount(); i++) {
            assertTrue(text(more.getChildAt(i), R.id.tv_type).matches("Main Story|Features"));
        }
        submit(weekender, "jakarta");
        RecyclerView list = weekender.findViewById(R.id.rv_list);
        Backend.await(() -> list.getAdapter().getItemCount() == 20);
        // a new query sent while the next page is on its way lists only its own first page
        idle(100);
        list.scrollBy(0, 100_000);
        Thread.sleep(500);
        submit(weekender, "Jakarta");
        Backend.await(() -> list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void offlineSearchShowsTheNoConnectionLayoutUntilRetried() {
        online(false);
        ActivityController<NewSearchActivity> search = openSearch();
        assertEquals(View.VISIBLE, search.get().findViewById(R.id.layout_no_connection).getVisibility());
        assertEquals(View.GONE, search.get().findViewById(R.id.bottom_navigation).getVisibility());
        online(true);
        search.get().findViewById(R.id.btn_retry_connection).performClick();
        idle(600);
        assertEquals(View.GONE, search.get().findViewById(R.id.layout_no_connection).getVisibility());
    }

    @Test
    public void legacySearchAnswersFromTheSearchHost() {
        List<String> replies = new ArrayList<>();
        new SearchImp(context, replies::add).search("jakarta", null, null, null, "20");
        Backend.await(() -> !replies.isEmpty());
        JsonObject reply = new Gson().fromJson(replies.get(0), JsonObject.class);
        assertEquals(reply.get("total").getAsInt() - 20, reply.getAsJsonArray("data").size());
    }

    @Test
    public void newsletterSubscribeUnsubscribeAndLockedOnesLeadToThePackages() {
        Backend.signIn(context, "reader@example.com", "reader123");
        Activity settings = show(SettingActivity.class, drawer(main("[0]"), "Settings"));
        settings.findViewById(R.id.ll_newsletter).performClick();
        Activity screen = show(NewsletterActivity.class, shadowOf(settings).getNextStartedActivity());
        RecyclerView list = screen.findViewById(R.id.rv_list);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        View business = row(list, 1).itemView.findViewById(R.id.card_view);
        business.performClick();
        Backend.await(() -> subscribed().get(1));
        business.performClick();
        Backend.await(() -> !subscribed().get(1));
        row(list, 2).itemView.findViewById(R.id.card_view).performClick();
        assertEquals(PackageNewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedOutReaderIsAskedToSignIn() {
        Activity settings = show(SettingActivity.class, drawer(main("[0]"), "Settings"));
        settings.findViewById(R.id.ll_newsletter).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals("Login is required to access the newsletter", ShadowToast.getTextOfLatestToast());

        // The list itself, opened without a key, offers the sign-in sheet.
        FragmentActivity screen = Robolectric.buildActivity(NewsletterActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        row(list, 0).itemView.findViewById(R.id.card_view).performClick();
        idle(100);
        Fragment sheet = screen.getSupportFragmentManager().findFragmentByTag("ActionBottomDialog");
        sheet.getView().findViewById(R.id.btn_newsletter_sign_in).performClick();
        assertTrue(prefs.isReloadNewsleter());
        assertEquals(SignInActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDataMessageShowsANotificationWithItsPictureAndItsDismissalReachesTheReceiver() {
        prefs.setUserNotification(false); // as Settings' notification switch stores it
        assertNull(deliver("world/some-story.html", "highlight"));
        prefs.setUserNotification(true);
        Notification shown = deliver("world/some-story.html", "highlight");
        assertEquals("Flood gates", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Read how they work", shown.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(shown.getLargeIcon());
        Intent dismissed = shadowOf(shown.deleteIntent).getSavedIntent();
        assertEquals("/world/some-story.html", dismissed.getStringExtra("path"));
        assertFalse(context.getPackageManager().queryBroadcastReceivers(dismissed, 0).isEmpty());
        new NotificationDismissedReceiver().onReceive(context, dismissed);
    }

    @Test
    public void aTappedNotificationOpensItsArticleItsEditionOrTheMainScreen() throws Exception {
        String path = Config.getApi(false).searchArticle("jakarta", "0").execute().body()
                .getAsJsonArray("data").get(0).getAsJsonObject().get("path").getAsString();
        assertEquals(path, opened(deliver(path, "popular"), ArticleDetailActivity.class).getStringExtra("path"));
        assertEquals("2024/05/01", opened(deliver("2024/05/01", "epost"), EpostDetailActivity.class)
                .getStringExtra("date_edition"));
        opened(deliver("no/such.html", "popular"), MainActivity.class);
    }

    @Test
    public void theJsonPayloadBuilderShowsArticleAndSubscriptionMessages() {
        String image = Backend.start().url() + "/img/notif.png";
        offMain(() -> NotificationBuilderAction.newInstance(context).handleMessage(context,
                "{\"type\":\"article\",\"title\":\"<b>Floods</b>\",\"description\":\"Gates\",\"thumbnail\":\"" + image + "\"}"));
        offMain(() -> NotificationBuilderAction.newInstance(context).handleMessage(context,
                "{\"type\":\"subscription\",\"title\":\"Renew\",\"description\":\"Your plan ends soon\"}"));
        List<Notification> all = shadowOf(notifications()).getAllNotifications();
        assertEquals(2, all.size());
        boolean articleFirst = "Floods".equals(all.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(all.get(articleFirst ? 0 : 1).getLargeIcon());
        assertEquals(Notification.PRIORITY_DEFAULT, all.get(articleFirst ? 1 : 0).priority);
        Activity detail = show(DetailNotificationActivity.class, opened(all.get(articleFirst ? 1 : 0), DetailNotificationActivity.class));
        assertEquals("Renew", text(detail, R.id.label_title));
    }

    // ----- helpers -----

    /** The start with these sections picked: getting started routes to the main screen. */
    private MainActivity main(String sections) {
        prefs.setChannelList(sections);
        Activity start = Robolectric.buildActivity(GettingStartedActivity.class).setup().get();
        return (MainActivity) show(MainActivity.class, shadowOf(start).getNextStartedActivity());
    }

    /** Shows the main screen's tab of the one picked section (after The Latest) and taps its first row. */
    private static Intent tapFirst(MainActivity home, String title) {
        ViewPager pager = home.findViewById(R.id.view_pager);
        assertEquals(title, pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(1);
        idle(100);
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        RecyclerView list = fragment.getView().findViewById(R.id.rv_list);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        row(list, 0).itemView.performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static Intent drawer(Activity home, String title) {
        click(home.findViewById(R.id.rv_nav_menu), title);
        return shadowOf(home).getNextStartedActivity();
    }

    private ActivityController<NewSearchActivity> openSearch() {
        MainActivity home = main("[0]");
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_search);
        return Robolectric.buildActivity(NewSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    private static void submit(Activity screen, String query) {
        EditText field = screen.findViewById(R.id.et_search);
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Hands a data message to the messaging service off the main thread, as Firebase does. */
    private Notification deliver(String url, String type) {
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm.example")
                .addData("title", "Flood gates").addData("message", "Read how they work").addData("url", url)
                .addData("image", Backend.start().url() + "/img/flood.png").addData("notification_type", type).build();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        offMain(() -> service.onMessageReceived(message));
        return shadowOf(notifications()).getNotification(0);
    }

    /** The screen ReceivedNotifActivity starts for a tapped notification, checked to be this one. */
    private static Intent opened(Notification notification, Class<?> screen) {
        Activity received = show(ReceivedNotifActivity.class, shadowOf(notification.contentIntent).getSavedIntent());
        Backend.await(() -> shadowOf(received).peekNextStartedActivity() != null);
        Intent next = shadowOf(received).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private NotificationManager notifications() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void offMain(Runnable work) {
        Thread thread = new Thread(work);
        thread.start();
        Backend.await(() -> !thread.isAlive());
    }

    /** Whether the signed-in reader is subscribed to each newsletter, as the app reads it. */
    private List<Boolean> subscribed() {
        List<Boolean> flags = new ArrayList<>();
        NewsletterAction.newInstance(context).getData(new LoadNewsletter() {
            @Override
            public void onSuccess(List<NewsletterItem> items) {
                items.forEach(item -> flags.add(item.getIs_subscribed()));
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        });
        Backend.await(() -> !flags.isEmpty());
        return flags;
    }

    /** The device's network: validated Wi-Fi, or none. */
    private void online(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private static Activity show(Class<? extends Activity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Clicks the row of a list that shows this text. */
    private static void click(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i).itemView;
            if (find(row, text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean find(View view, String text) {
        boolean found = view instanceof TextView && ((TextView) view).getText().toString().equals(text);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found |= find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** A list row built and bound as the list would, so its texts and clicks are there. */
    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
