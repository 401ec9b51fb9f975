/*
 * Checks two behaviours of BaseActivity. A minimal subclass, TrackedActivity, with title 0, a
 * platform layout and module name "agent", is built through resume, and its module record is read
 * back from the host's trackRecords. A plug-in screen opened by route then shows and hides its
 * no-network tip. This happens when the shadow ConnectivityManager's active network is cleared or
 * restored and a CONNECTIVITY_ACTION broadcast is sent.
 */
package com.solnorix.plugincommons.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.solnorix.plugin.admin.commons.PluginResources;
import com.solnorix.standin.HostStandIn;
import com.solnorix.standin.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * A screen's module record goes through ReporterBridge to the host's "hostService" when it resumes,
 * and its no-network tip follows the connectivity broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A minimal screen of the shared layer alone. */
    public static class TrackedActivity extends BaseActivity {
        @Override
        protected int getTitleResId() {
            // Zero means no title resource.
            return 0;
        }

        @Override
        protected int getLayoutResId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected String getModuleName() {
            return "agent";
        }
    }

    @Test
    public void resumeSendsTheModuleRecordToTheHost() {
        // Only the host takes part; no back end is called.
        HostStandIn host = HostStandIn.install("");

        // setup() runs create, start and resume, so exactly one resume sends one record.
        Robolectric.buildActivity(TrackedActivity.class).setup();

        // One record: the "TrackService|1|" prefix, then JSON with the module name, an empty
        // alias, the class name and empty values.
        assertEquals(Collections.singletonList("TrackService|1|{\"moduleName\":\"agent\",\"alias\":\"\","
                + "\"className\":\"" + TrackedActivity.class.getName() + "\",\"values\":{}}"), host.trackRecords());
    }

    @Test
    public void noNetworkTipShowsWhileTheNetworkIsDown() {
        Activity screen = StandIns.open("agent_clerk_list");
        View tip = screen.findViewById(PluginResources.Id.no_network_tip);
        assertEquals(View.GONE, tip.getVisibility());
        ConnectivityManager manager = screen.getSystemService(ConnectivityManager.class);
        // Kept so the network can be restored after the tip has been shown.
        NetworkInfo up = manager.getActiveNetworkInfo();
        // With no active network the screen counts as offline; the broadcast makes it check again,
        // and idling lets its receiver run.
        shadowOf(manager).setActiveNetworkInfo(null);
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tip.getVisibility());
        shadowOf(manager).setActiveNetworkInfo(up);
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, tip.getVisibility());
    }
}
