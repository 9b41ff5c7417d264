package com.lornelix.ndroid;

import com.lornelix.ndroid.stubserver.ApiServer;

import org.robolectric.shadows.ShadowLooper;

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
        if (server == null) {
            server = ApiServer.start();
            for (String host : new String[] {"api.endpoint", "api.data.endpoint", "search.endpoint",
                    "linkedin.oauth.endpoint", "linkedin.api.endpoint"}) {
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
}
