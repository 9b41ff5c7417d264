package com.lornelix.ndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;
import com.lornelix.ndroid.model.article.ArticleItem;
import com.lornelix.ndroid.model.doku.transaction.TransactionModel;
import com.lornelix.ndroid.presenter.doku.transaction.TransactionImp;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.ui.activity.ArticleDetailActivity;
import com.lornelix.ndroid.ui.activity.BookmarkActivity;
import com.lornelix.ndroid.ui.activity.BoughtListActivity;
import com.lornelix.ndroid.ui.activity.FullscreenImageWebActivity;
import com.lornelix.ndroid.ui.activity.GiftActivity;
import com.lornelix.ndroid.ui.activity.MainActivity;
import com.lornelix.ndroid.ui.activity.SignInActivity;
import com.lornelix.ndroid.ui.activity.PackagesActivity;
import com.lornelix.ndroid.ui.activity.AccountActivity;
import com.lornelix.ndroid.ui.activity.SignUpActivity;
import com.lornelix.ndroid.ui.activity.UnlistActivity;
import com.lornelix.ndroid.ui.activity.WebActivity;
import com.lornelix.ndroid.ui.activity.WebDeepdiveActivity;
import com.lornelix.ndroid.ui.activity.WebNewActivity;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.view.TransactionView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reading an article: the detail from a list, its lock, toolbar and blocks, the web
 * screens, bookmarks, gifts and bought articles.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {

    private static final String LAST_PARAGRAPH = "What happens next";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.start();
        Backend.signedOutWithSections(context);
        // a ButterKnife click left disabled when an earlier test ended would swallow @OnClick here
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Test
    public void openAnArticleFromAListAndSeeItsBody() {
        UserPreferences.newInstance(context).setUserFontSize(150);
        Intent open = tap("World", false, 0);
        Activity detail = show(open);
        assertEquals(item(open).getTitle(), text(detail, R.id.tv_title));
        assertEquals("World", text(detail, R.id.tv_top_channel));
        assertEquals("World desk", text(detail, R.id.tv_writer_name));
        assertTrue(body(detail).contains(LAST_PARAGRAPH));
        WebView web = detail.findViewById(R.id.wv_desc);
        assertEquals(150, web.getSettings().getTextZoom());
        detail.findViewById(R.id.menu_change_font_size).performClick();
        assertEquals(75, web.getSettings().getTextZoom());
        assertEquals(75, UserPreferences.newInstance(context).getUserFontSize());
    }

    @Test
    public void relatedRowsTheImageAndBodyLinksOpenTheirScreens() {
        Activity detail = show(tap("World", false, 0));
        View related = ((ViewGroup) detail.findViewById(R.id.ll_more_article)).getChildAt(0);
        related.performClick();
        assertEquals(text(related, R.id.tv_title), text(show(next(detail)), R.id.tv_title));

        detail.findViewById(R.id.iv_image).performClick();
        Activity image = Robolectric.buildActivity(FullscreenImageWebActivity.class, next(detail)).setup().get();
        assertEquals(text(detail, R.id.tv_image_desc), text(image, R.id.image_caption));

        WebView web = detail.findViewById(R.id.wv_desc);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost/about");
        assertEquals("http://localhost/about", loaded(WebNewActivity.class, next(detail)));
        assertEquals("http://localhost/terms", loaded(WebActivity.class, new Intent().putExtra("url", "http://localhost/terms")));
    }

    @Test
    public void longformOpensTheDeepDivePage() {
        Intent open = tap("World", null, 0);
        assertEquals(open.getStringExtra("url"), loaded(WebDeepdiveActivity.class, open));
    }

    @Test
    public void premiumArticleIsCutForAReaderWhoIsNotPremiumAndWholeForAPremiumOne() {
        ActivityController<ArticleDetailActivity> controller =
                Robolectric.buildActivity(ArticleDetailActivity.class, tap("Business", true, 0)).setup();
        Activity detail = controller.get();
        Backend.await(() -> detail.findViewById(R.id.sv_container).getVisibility() == View.VISIBLE);
        assertFalse(body(detail).contains(LAST_PARAGRAPH));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_premium).getVisibility());
        detail.findViewById(R.id.lay_get_free_premium_article).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SignUpActivity.class.getName(), next(detail).getComponent().getClassName());

        Backend.signIn(context, "premium@example.com", "premium123");
        controller.pause().stop().restart().resume();
        Backend.await(() -> body(detail).contains(LAST_PARAGRAPH));
        assertEquals(View.GONE, detail.findViewById(R.id.iv_premium).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_buy_article).getVisibility());
    }

    @Test
    public void readTheIndonesianVersionAndBack() {
        Activity detail = show(tap("Indonesia", false, 0));
        String english = text(detail, R.id.tv_title);
        detail.findViewById(R.id.tv_read_language).performClick();
        Backend.await(() -> text(detail, R.id.tv_title).contains("yang perlu Anda ketahui"));
        detail.findViewById(R.id.tv_read_language).performClick();
        Backend.await(() -> text(detail, R.id.tv_title).equals(english));
    }

    @Test
    public void withoutAConnectionTheRetryPanelShowsAndRetryLoads() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity detail = Robolectric.buildActivity(ArticleDetailActivity.class, tap("World", false, 0)).setup().get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_no_connection).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(network);
        detail.findViewById(R.id.btn_retry_connection).performClick();
        Backend.await(() -> detail.findViewById(R.id.sv_container).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.layout_no_connection).getVisibility());
    }

    @Test
    public void shareSendsTheArticlesLink() {
        Intent open = tap("World", false, 0);
        Activity detail = show(open);
        detail.findViewById(R.id.menu_share).performClick();
        Intent send = next(detail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(item(open).getLink(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void toggleBookmarksFromACardAndTheDetailSeeThemInBookmarksThenClearThem() {
        RecyclerView world = list("World");
        Activity worldScreen = (Activity) world.getContext();
        RecyclerView.ViewHolder card = row(world, 3);
        ImageView cardIcon = card.itemView.findViewById(R.id.iv_bookmark);
        cardIcon.performClick();
        assertEquals(SignInActivity.class.getName(), next(worldScreen).getComponent().getClassName());

        Backend.signIn(context, "reader@example.com", "reader123");
        cardIcon.performClick();
        Backend.await(() -> icon(cardIcon) == R.drawable.ic_bookmark_black);
        // the row keeps its new state when it is bound again
        assertEquals(R.drawable.ic_bookmark_black, icon(row(world, 3).itemView.findViewById(R.id.iv_bookmark)));
        row(world, 4).itemView.performClick();
        Intent open = next(worldScreen);
        Activity detail = show(open);
        detail.findViewById(R.id.menu_bookmark).performClick();
        Backend.await(() -> icon(detail.findViewById(R.id.menu_bookmark)) == R.drawable.ic_bookmark_full_white);

        Activity bookmarks = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        RecyclerView list = bookmarks.findViewById(R.id.rv_list);
        Backend.await(() -> list.getAdapter() != null);
        assertTrue(titles(list).contains(text(card.itemView, R.id.tv_title)));
        assertTrue(titles(list).contains(item(open).getTitle()));
        // the most-viewed strip opens its article by path
        ViewGroup strip = bookmarks.findViewById(R.id.ll_more_article);
        Backend.await(() -> strip.getChildCount() > 0);
        strip.getChildAt(0).performClick();
        Backend.await(() -> shadowOf(bookmarks).peekNextStartedActivity() != null);
        assertEquals(ArticleDetailActivity.class.getName(), next(bookmarks).getComponent().getClassName());
        // so does a grid card of the main screen's first tab
        RecyclerView latest = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rv_list);
        Backend.await(() -> latest.getAdapter() != null && latest.getAdapter().getItemCount() >= 10);
        ImageView gridIcon = row(latest, 1).itemView.findViewById(R.id.iv_bookmark);
        gridIcon.performClick();
        Backend.await(() -> icon(gridIcon) == R.drawable.ic_bookmark_black);
        assertEquals(R.drawable.ic_bookmark_black, icon(row(latest, 1).itemView.findViewById(R.id.iv_bookmark)));

        shadowOf(bookmarks).clickMenuItem(R.id.action_delete_bookmark);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.ll_error).getVisibility());
    }

    @Test
    public void createAGiftSeeItUnderActiveAndOpenItByItsUnlockCode() {
        Backend.signIn(context, "premium@example.com", "premium123");
        Intent open = tap("Opinion", true, 0);
        Activity detail = show(open);
        detail.findViewById(R.id.menu_gift).performClick();
        Backend.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent send = next(detail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("unlock_code="));

        FragmentActivity gifts = Robolectric.buildActivity(GiftActivity.class).setup().get();
        RecyclerView active = giftList(gifts, 0);
        RecyclerView expired = giftList(gifts, 1);
        Backend.await(() -> active.getAdapter() != null && expired.getAdapter() != null);
        assertTrue(expired.getAdapter().getItemCount() > 0);
        row(active, titles(active).indexOf(item(open).getTitle())).itemView.findViewById(R.id.ll_cardview).performClick();
        Backend.await(() -> shadowOf(gifts).peekNextStartedActivity() != null);
        Intent byCode = next(gifts);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(byCode.getStringExtra("unlock_code")));

        // a signed-out reader opening the gift gets the whole article and the subscribe offer
        Backend.signedOutWithSections(context);
        Activity gifted = show(byCode);
        assertTrue(body(gifted).contains(LAST_PARAGRAPH));
        assertEquals(View.VISIBLE, gifted.findViewById(R.id.gift_container).getVisibility());
    }

    @Test
    public void buyingWithoutAStoreBuysNothingAndTheBoughtListOpensBoughtArticles() {
        Backend.signIn(context, "reader@example.com", "reader123");
        // once the free premium reads are spent an article stays cut; buying it finds no store
        List<Intent> premiums = taps("Opinion", true);
        premiums.addAll(taps("Business", true));
        Activity locked = null;
        for (int i = 0; locked == null || body(locked).contains(LAST_PARAGRAPH); i++) {
            locked = show(premiums.get(i));
        }
        locked.findViewById(R.id.iv_buy_article).performClick();
        Backend.await(() -> context.getString(R.string.message_no_product_available).equals(ShadowToast.getTextOfLatestToast()));

        // a purchase recorded as the detail records a paid one; the test alone marks it paid
        Backend.start().markPaid("GPA.1");
        ArticleItem bought = item(tap("Culture", true, 0));
        UserPreferences prefs = UserPreferences.newInstance(context);
        String id = String.valueOf(prefs.getUserId()), key = prefs.getUserKey(), start = String.valueOf(prefs.getUserTimestart());
        Map<String, String> headers = Map.of("userid", id, "key", key, "timestart", start, "token", Encrypt.md5(id + key + start));
        List<TransactionModel> done = new ArrayList<>();
        new TransactionImp(context, new TransactionView() {
            @Override
            public void onSuccess(TransactionModel model) {
                done.add(model);
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        }).verifyBuyArticle(headers, bought.getId(), bought.getPath(), "success", "google", "GPA.1", "IDR");
        Backend.await(() -> !done.isEmpty());

        Activity boughtList = Robolectric.buildActivity(BoughtListActivity.class).setup().get();
        RecyclerView list = boughtList.findViewById(R.id.rv_list);
        Backend.await(() -> list.getAdapter() != null);
        List<String> titles = titles(list);
        assertFalse(titles.contains(text(locked, R.id.tv_title)));
        row(list, titles.indexOf(bought.getTitle())).itemView.performClick();
        assertTrue(body(show(next(boughtList))).contains(LAST_PARAGRAPH));
    }

    @Test
    public void aSectionListRefreshedTwiceLoadsItsNextPageOnce() {
        RecyclerView list = list("World");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        for (int i = 0; i < 2; i++) {
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
            Backend.await(() -> !swipe.isRefreshing() && list.getAdapter().getItemCount() == 10);
        }
        list.scrollBy(0, 100_000);
        Backend.await(() -> list.getAdapter().getItemCount() >= 12);
        long settled = System.currentTimeMillis() + 500;
        Backend.await(() -> System.currentTimeMillis() > settled);
        // the section has 12 articles: the second page comes once
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void drawerAndAccountOpenTheirScreensOnceSignedIn() {
        Object[][] entries = {{"Bookmarks", BookmarkActivity.class}, {"Pay Per Article", BoughtListActivity.class},
                {"Gift articles", GiftActivity.class}, {"Packages", PackagesActivity.class}};
        for (boolean signedIn : new boolean[] {false, true}) {
            if (signedIn) Backend.signIn(context, "reader@example.com", "reader123");
            Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView nav = home.findViewById(R.id.rv_nav_menu);
            for (Object[] entry : entries) {
                Backend.tapDrawerRow(nav, (String) entry[0]);
                assertEquals((signedIn ? (Class<?>) entry[1] : SignInActivity.class).getName(), next(home).getComponent().getClassName());
            }
            ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_account);
            assertEquals((signedIn ? AccountActivity.class : SignInActivity.class).getName(), next(home).getComponent().getClassName());
        }
    }

    /** A section's list as the drawer opens it, with its first page. */
    private RecyclerView list(String section) {
        Intent intent = new Intent(context, UnlistActivity.class).putExtra("from", section).putExtra("channel", section);
        RecyclerView rv = Robolectric.buildActivity(UnlistActivity.class, intent).setup().get().findViewById(R.id.rv_list);
        Backend.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 10);
        return rv;
    }

    /** What tapping the section's nth free (premium; null: longform) article starts. */
    private Intent tap(String section, Boolean premium, int nth) {
        return taps(section, premium).get(nth);
    }

    private List<Intent> taps(String section, Boolean premium) {
        RecyclerView rv = list(section);
        List<Intent> found = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            row(rv, i).itemView.performClick();
            Intent started = next((Activity) rv.getContext());
            ArticleItem item = item(started);
            if (premium == null ? item == null : item != null && item.isPremium() == premium) {
                found.add(started);
            }
        }
        return found;
    }

    /** The article detail for the intent, once its article has loaded. */
    private static Activity show(Intent open) {
        Activity detail = Robolectric.buildActivity(ArticleDetailActivity.class, open).setup().get();
        Backend.await(() -> detail.findViewById(R.id.sv_container).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** A list row created and bound as the list does, with its texts and click listeners. */
    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            titles.add(text(row(rv, i).itemView, R.id.tv_title));
        }
        return titles;
    }

    private static RecyclerView giftList(FragmentActivity gifts, int tab) {
        return gifts.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.recycler_gift);
    }

    private static String loaded(Class<? extends Activity> screen, Intent intent) {
        WebView page = Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.webView);
        return shadowOf(page).getLastLoadedUrl();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static ArticleItem item(Intent open) {
        return new Gson().fromJson(open.getStringExtra("data"), ArticleItem.class);
    }

    private static int icon(ImageView icon) {
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(android.R.id.content), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String body(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.wv_desc)).getLastLoadDataWithBaseURL().data;
    }
}
