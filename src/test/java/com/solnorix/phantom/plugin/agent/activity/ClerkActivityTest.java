package com.solnorix.phantom.plugin.agent.activity;

import static com.solnorix.standin.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.standin.AgentServerStandIn;
import com.solnorix.standin.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** F1: the clerk list pages the server's account list, 20 rows a page. */
@RunWith(RobolectricTestRunner.class)
public class ClerkActivityTest {

    private final AgentServerStandIn server = StandIns.start();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheServersClerksAndLoadMoreAppendsPageTwo() throws Exception {
        ClerkActivity activity = open();
        final ListView list = (ListView) activity.findViewById(R.id.lv_clerk_list);
        waitFor(() -> rows(list) == 20);
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals("张伟", text(row, R.id.tv_clerk_name));
        assertEquals("已驳回", text(row, R.id.tv_info_status));
        assertEquals("身份证照片不清晰", text(row, R.id.tv_clerk_reason));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty).getVisibility());
        row.findViewById(R.id.iv_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001008", dial.getDataString());

        for (int i = 0; i < 100 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(50);
            waitFor(() -> true);
        }
        waitFor(() -> rows(list) == 25);
        assertEquals(2, server.requestCount("/mobile/hermes/account/list"));
    }

    @Test
    public void showsTheEmptyViewWhenThereAreNoClerks() throws Exception {
        server.clear("accountList");
        final ClerkActivity activity = open();
        waitFor(() -> activity.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, rows((ListView) activity.findViewById(R.id.lv_clerk_list)));
    }

    private static ClerkActivity open() {
        return Robolectric.buildActivity(ClerkActivity.class, new Intent()).setup().get();
    }

    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
