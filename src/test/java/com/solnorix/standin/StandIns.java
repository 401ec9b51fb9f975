package com.solnorix.standin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solnorix.utils.ContextHolder;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Test side of the stand-ins: starts the server, installs the host pointed at it, and waits for
 * work on real threads while the paused main looper runs what they post.
 */
public final class StandIns {

    private static HostStandIn host;

    private StandIns() {
    }

    /** The host that the last start() installed. */
    public static HostStandIn host() {
        return host;
    }

    public static AgentServerStandIn start() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        AgentServerStandIn server = AgentServerStandIn.start();
        host = HostStandIn.install(server.baseUrl());
        return server;
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
