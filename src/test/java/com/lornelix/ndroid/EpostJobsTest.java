package com.lornelix.ndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lornelix.ndroid.config.PathConfig;
import com.lornelix.ndroid.model.epost.EpostItem;
import com.lornelix.ndroid.service.DownloadService;
import com.lornelix.ndroid.storage.room.EPostDao;
import com.lornelix.ndroid.storage.room.TJPDatabase;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.ui.activity.EPostHistoryActivity;
import com.lornelix.ndroid.ui.activity.EpostDetailActivity;
import com.lornelix.ndroid.ui.activity.EpostListActivity;
import com.lornelix.ndroid.ui.activity.EpostListSpesificActivity;
import com.lornelix.ndroid.ui.activity.EpostReaderActivity;
import com.lornelix.ndroid.ui.activity.MainActivity;
import com.lornelix.ndroid.ui.activity.PackageMainActivity;
import com.lornelix.ndroid.ui.activity.SignInActivity;
import com.lornelix.ndroid.ui.adapter.epost.EpostAdapter;
import com.lornelix.ndroid.ui.fragment.EpostFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * The E-Post from the app's start: the three edition lists, an edition's entitlement gate, the
 * download into the user's folder and Room, reading it, My E-Post, and the DownloadManager path.
 */
@RunWith(RobolectricTestRunner.class)
public class EpostJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.start();
        Backend.signedOutWithSections(context);
        // one database per test: the app keeps it in a static field
        TJPDatabase open = ReflectionHelpers.getStaticField(TJPDatabase.class, "INSTANCE");
        if (open != null) {
            open.close();
        }
        ReflectionHelpers.setStaticField(TJPDatabase.class, "INSTANCE", null);
        // the device is on a validated Wi-Fi network (Robolectric's default network is not validated)
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
    }

    @Test
    public void threeListsFromTheBottomNavAndTheMainTab() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_epost);
        Activity list = open(home, EpostListActivity.class);
        Backend.await(() -> count(list, R.id.recyclerViewEpost) == 7 && count(list, R.id.recyclerViewEpostSpecial) == 2
                && count(list, R.id.recyclerViewEpostWeekender) == 3);

        list.findViewById(R.id.tv_see_all_weekender_edition).performClick();
        Activity all = open(list, EpostListSpesificActivity.class);
        Backend.await(() -> count(all, R.id.rv_list) == 3);

        ViewPager pager = home.findViewById(R.id.view_pager);
        int tab = 0;
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (home.getString(R.string.e_post).contentEquals(pager.getAdapter().getPageTitle(i))) {
                tab = i;
            }
        }
        // beside the shown tab, the E-Post tab is made but not resumed, and shows its editions all the same
        pager.setCurrentItem(tab - 1);
        Backend.await(() -> epostTab(home) != null && count(epostTab(home), R.id.recyclerViewEpostWeekender) == 3);
        pager.setCurrentItem(tab);
        Backend.await(() -> epostTab(home) != null && count(epostTab(home), R.id.recyclerViewEpostSpecial) == 2);
    }

    @Test
    public void anEditionsGateForSignedOutReaderAndPremium() {
        Activity detail = openFirstEdition();
        assertEquals(View.GONE, detail.findViewById(R.id.layout_no_connection).getVisibility());
        assertEquals(context.getString(R.string.subscribe_to_download), button(detail).getText().toString());
        button(detail).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        Backend.signIn(context, "reader@example.com", "reader123");
        Activity readers = openFirstEdition();
        button(readers).performClick();
        assertEquals(PackageMainActivity.class.getName(), shadowOf(readers).getNextStartedActivity().getComponent().getClassName());

        Backend.signIn(context, "premium@example.com", "premium123");
        assertEquals(context.getString(R.string.download), button(openFirstEdition()).getText().toString());
    }

    @Test
    public void downloadEndsInARoomRowAndAFile() {
        Activity detail = download(0);
        UserPreferences prefs = UserPreferences.newInstance(context);
        List<EpostItem> rows = dao().findEPostByUserId(prefs.getUserId());
        assertEquals(1, rows.size());
        assertNotNull(rows.get(0).getDownloadId());
        assertTrue(file(rows.get(0)).isFile());
        assertEquals(context.getString(R.string.download_complete), ShadowToast.getTextOfLatestToast());
        assertEquals(context.getString(R.string.read), button(detail).getText().toString());

        Activity list = Robolectric.buildActivity(EpostListActivity.class).setup().get();
        Backend.await(() -> count(list, R.id.recyclerViewEpost) == 7);
        RecyclerView rv = list.findViewById(R.id.recyclerViewEpost);
        Backend.await(() -> rv.getChildCount() > 1 && tick(rv, 0) == R.drawable.ic_check_red && tick(rv, 1) == R.drawable.ic_download_grey);
    }

    @Test
    public void readingTheDownloadedEdition() {
        Activity detail = download(0);
        button(detail).performClick();
        Activity reader = open(detail, EpostReaderActivity.class);
        assertTrue((reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        Toolbar toolbar = reader.findViewById(R.id.toolbar);
        Backend.await(() -> "1 of 2".contentEquals(String.valueOf(toolbar.getSubtitle())));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.pdfView).getVisibility());
    }

    @Test
    public void myEpostListsAndDeletesOneThenAll() {
        download(0);
        download(1);
        List<EpostItem> rows = dao().findEPostByUserId(UserPreferences.newInstance(context).getUserId());
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView drawer = home.findViewById(R.id.rv_nav_menu);
        Backend.await(() -> drawer.getAdapter().getItemCount() > 12);
        Backend.tapDrawerRow(drawer, home.getString(R.string.main_nav_my_epost));
        Activity mine = open(home, EPostHistoryActivity.class);
        Backend.await(() -> count(mine, R.id.rv_list) == 2);

        RecyclerView list = mine.findViewById(R.id.rv_list);
        EpostItem first = ((EpostAdapter) list.getAdapter()).getEPostItemByPosition(0);
        // a finger held on the row asks to delete it, and lifting it opens nothing
        longPress(list.getChildAt(0));
        assertNull(shadowOf(mine).getNextStartedActivity());
        confirm();
        Backend.await(() -> count(mine, R.id.rv_list) == 1);
        assertFalse(file(first).exists());
        assertEquals(1, dao().totalEPostByUserId(first.getUserId()));

        shadowOf(mine).clickMenuItem(R.id.action_delete_bookmark);
        confirm();
        Backend.await(() -> count(mine, R.id.rv_list) == 0);
        assertFalse(file(rows.get(0)).exists() || file(rows.get(1)).exists());
        assertEquals(context.getString(R.string.data_epost_empty), ((TextView) mine.findViewById(R.id.tv_error)).getText().toString());
    }

    @Test
    public void downloadServiceQueuesAndTheReceiverActivatesTheRow() {
        Backend.signIn(context, "premium@example.com", "premium123");
        // the edition as its page loaded it: only a signed call by an E-Post reader has the PDF link
        EpostItem item = ReflectionHelpers.getField(openFirstEdition(), "epostItem");
        // nothing in the app starts it yet: started here as getDownloadService builds its intent
        Robolectric.buildService(DownloadService.class, DownloadService.getDownloadService(context, item,
                item.getPdfUrl(), "epost/" + item.getId() + ".pdf", item.getId(), item.getTitle())).create().startCommand(0, 1);
        Backend.await(() -> dao().getAll().size() == 1);
        long id = dao().getAll().get(0).getDownloadId();
        // the service's worker thread stores the mapping right after the row
        Backend.await(() -> item.getId().equals(UserPreferences.newInstance(context).getEPostIdByDownloadId(id + "")));
        // the edition's page reads the queued download's state when it opens again, without an error
        ShadowToast.reset();
        openFirstEdition();
        assertNull(ShadowToast.getTextOfLatestToast());

        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(id));
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Backend.await(() -> dao().getAll().get(0).getActivated() == 1);
        assertEquals("", UserPreferences.newInstance(context).getEPostIdByDownloadId(id + ""));
    }

    // ---- helpers

    /** A premium e-post reader downloads the list's edition at index from its detail page. */
    private Activity download(int index) {
        Backend.signIn(context, "premium@example.com", "premium123");
        Activity detail = openEdition(index);
        Backend.await(() -> context.getString(R.string.download).contentEquals(button(detail).getText()));
        button(detail).performClick();
        Backend.await(() -> context.getString(R.string.read).contentEquals(button(detail).getText()));
        return detail;
    }

    private Activity openFirstEdition() {
        return openEdition(0);
    }

    /** E-Post list → tap a cover → the edition's page, with its title loaded. */
    private Activity openEdition(int index) {
        Activity list = Robolectric.buildActivity(EpostListActivity.class).setup().get();
        Backend.await(() -> count(list, R.id.recyclerViewEpost) == 7);
        RecyclerView rv = list.findViewById(R.id.recyclerViewEpost);
        Backend.await(() -> rv.getChildCount() > index);
        rv.getChildAt(index).performClick();
        Activity detail = open(list, EpostDetailActivity.class);
        Backend.await(() -> ((TextView) detail.findViewById(R.id.tv_title)).getText().length() > 0);
        return detail;
    }

    private static Activity open(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static int count(Activity activity, int id) {
        return count(activity.getWindow().getDecorView(), id);
    }

    private static int count(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static View epostTab(Activity home) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof EpostFragment) {
                return f.getView();
            }
        }
        return null;
    }

    private static int tick(RecyclerView rv, int index) {
        android.graphics.drawable.Drawable icon = ((android.widget.ImageView) rv.getChildAt(index).findViewById(R.id.iv_status_download)).getDrawable();
        return icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
    }

    private static Button button(Activity detail) {
        return detail.findViewById(R.id.btn_read_download);
    }

    private static void longPress(View row) {
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private File file(EpostItem row) {
        return new File(PathConfig.generateInternalEpostFilePath(context.getFilesDir().getPath(), row.getUserId()),
                PathConfig.generateEpostName(row.getId(), row.getUpdatedDate()));
    }

    private EPostDao dao() {
        return TJPDatabase.getDatabase(context).getEPostDao();
    }
}
