package com.solnorix.plugincommons.app;

import static org.junit.Assert.assertEquals;

import com.solnorix.standin.HostStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * A screen's module record goes through ReporterBridge to the host's "hostService" when it resumes.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A minimal screen; the agent screens need work of later issues first. */
    public static class TrackedActivity extends BaseActivity {
        @Override
        protected int getTitleResId() {
            return 0;
        }

        @Override
        protected int getLayoutResId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected String getModuleName2() {
            return "agent";
        }
    }

    @Test
    public void resumeSendsTheModuleRecordToTheHost() {
        // Only the host takes part; no back end is called.
        HostStandIn host = HostStandIn.install("");

        Robolectric.buildActivity(TrackedActivity.class).setup();

        assertEquals(Collections.singletonList("TrackService|1|{\"moduleName\":\"agent\",\"alias\":\"\","
                + "\"className\":\"" + TrackedActivity.class.getName() + "\",\"values\":{}}"), host.trackRecords());
    }
}
