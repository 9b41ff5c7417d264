package com.lornelix.ndroid;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.model.user.UserModel;
import com.lornelix.ndroid.presenter.user.UserImp;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.stubserver.ApiServer;
import com.lornelix.ndroid.view.UserView;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the API server stand-in once, points the app's hosts at it (the settings net.Config and
 * the other callers read), and waits for the app's asynchronous callbacks.
 */
public final class Backend {
    private static ApiServer server;

    private Backend() {
    }

    public static synchronized ApiServer start() {
        // Retrofit and OkHttp tell Android by this name: with it, Retrofit delivers its callbacks
        // on the main looper, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        // ButterKnife turns clicks back on by a post to the main looper, which a test that ends
        // right after a click never runs.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        if (server == null) {
            server = ApiServer.start();
            for (String host : new String[] {"api.endpoint", "api.data.endpoint", "search.endpoint",
                    "linkedin.oauth.endpoint", "linkedin.api.endpoint", "facebook.graph.endpoint"}) {
                System.setProperty(host, server.url());
            }
        }
        return server;
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app's callback");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs in through the app's own login presenter and stores the user as the app does. */
    public static void signIn(Context context, String email, String password) {
        List<UserModel> users = new ArrayList<>();
        new UserImp(context, new UserView() {
            @Override
            public void onSuccess(UserModel userModel) {
                users.add(userModel);
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        }).login(email, password);
        await(() -> !users.isEmpty());
        UserPreferences.newInstance(context).setUser(users.get(0).getData());
    }

    /** A signed-out reader who has picked sections already (so the start goes to the main screen). */
    public static void signedOutWithSections(Context context) {
        UserPreferences prefs = UserPreferences.newInstance(context);
        prefs.setUser(null);
        prefs.setChannelList("[0,1,2,3]");
        prefs.setChannelListData("[{\"title\":\"World\",\"path\":\"/v2.1/articles/world/\"},"
                + "{\"title\":\"Indonesia\",\"path\":\"/v2.1/articles/indonesia/\"},"
                + "{\"title\":\"Business\",\"path\":\"/v2.1/articles/business/\"},"
                + "{\"title\":\"Opinion\",\"path\":\"/v2.1/articles/academia/opinion/\"},"
                + "{\"title\":\"Culture\",\"path\":\"/v2.1/articles/cultures/\"}]");
        prefs.isSetChannelList(true);
    }

    /** Taps the drawer row with this title, bound as the adapter binds it, on screen or not. */
    @SuppressWarnings("unchecked")
    public static void tapDrawerRow(RecyclerView drawer, String title) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = drawer.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(drawer, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            TextView text = row.itemView.findViewById(R.id.nav_menu_item_title);
            if (text != null && title.contentEquals(text.getText())) {
                row.itemView.performClick();
            }
        }
    }
}
