/*
 * Holds the current server and host in static fields. boot replaces both, stopping the old server
 * first, and tests read them through server() and host(). open follows the host's path: the router
 * URL starts an intent, the intent is taken off the application's queue, and the named activity is
 * built from it through setup. waitFor lets tests wait for work on other threads; the main looper
 * stays paused, so the loop idles it on every pass to run the callbacks those threads post.
 */
package com.solnorix.standin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Test side of the stand-ins: the application (HostedAgentApplication) boots the server and the
 * host pointed at it for each test, and waitFor waits for work on real threads while the paused
 * main looper runs what they post.
 */
public final class StandIns {

    /**
     * Static, so they live for the whole JVM; each boot stops the previous server before starting
     * a new one.
     */
    private static AgentServerStandIn server;
    private static HostStandIn host;

    private StandIns() {
    }

    /** The host that this test's application installed. */
    public static HostStandIn host() {
        return host;
    }

    /** Starts a new server and installs the host pointed at it; the application calls it first. */
    static void boot() {
        if (server != null) {
            server.stop();
        }
        server = AgentServerStandIn.start();
        host = HostStandIn.install(server.baseUrl());
    }

    /** The server that this test's application started. */
    public static AgentServerStandIn server() {
        return server;
    }

    /** Opens a route (KEY?a=b) through the host's router, as the host does, and starts its screen. */
    public static Activity open(String route) {
        HostServiceClient.getInstance().openRouterUrl("wlqq://activity/" + route);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent is also queued as one "for result"; it is used up here.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        try {
            // The screen class is loaded by the component's name; if it does not exist, the
            // AssertionError below fails the test.
            Class<?> screen = Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Waits at most 10 000 ms; on timeout, fail throws an AssertionError, and any exception
        // from the condition passes to the caller.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs what background threads have posted, then sleeps 5 ms before checking the
            // condition again.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
