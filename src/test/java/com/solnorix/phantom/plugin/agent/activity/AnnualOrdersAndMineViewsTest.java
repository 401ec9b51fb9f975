package com.solnorix.phantom.plugin.agent.activity;

import static com.solnorix.standin.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.bean.AnnualBean;
import com.solnorix.phantom.plugin.agent.view.AgentMineView;
import com.solnorix.phantom.plugin.agent.view.FunctionGroupAdapter;
import com.solnorix.phantom.plugin.agent.view.ServiceProviderMineView;
import com.solnorix.standin.AgentServerStandIn;
import com.solnorix.standin.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** Route service_provider_list, and the two mine views the host embeds, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AnnualOrdersAndMineViewsTest {

    /**
     * The class name compared against the component of the intent that a group row starts.
     */
    private static final String BUSINESS = AgentBusinessListActivity.class.getName();
    private final AgentServerStandIn server = StandIns.server();

    @Test
    public void opensOnTheNamedTabAndEachTabShowsItsStatus() throws Exception {
        // The route's annual_list_type query selects the opening tab, here tab 2.
        AnnualServiceListActivity activity = (AnnualServiceListActivity) StandIns.open("service_provider_list?annual_list_type=2");
        // The order numbers are joined in list order, so the check covers both which orders a tab
        // holds and their order.
        await(activity, 2, "AN2026100006 AN2026100007 AN2026090008");
        activity.viewPager.setCurrentItem(0);
        await(activity, 0, "AN2026120001 AN2026120002 AN2026120003");
        activity.viewPager.setCurrentItem(1);
        await(activity, 1, "AN2026110004 AN2026110005");

        ListView list = activity.fragments.get(1).getView().findViewById(R.id.lv_agnet_list);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The first data row shows its settlement amount with a currency suffix.
        assertEquals("120.00元", text(row, R.id.tv_annual_settlement));
        ((AnnualBean) list.getItemAtPosition(list.getHeaderViewsCount() + 1)).settleAmount = "";
        // The first row's view is passed back as convertView, so the second row must overwrite the
        // reused text instead of keeping the first row's amount.
        assertEquals("", text(list.getAdapter().getView(list.getHeaderViewsCount() + 1, row, list), R.id.tv_annual_settlement));
        row.findViewById(R.id.tv_contact_server).performClick();
        // The contact button dials the service number through a tel: intent.
        assertEquals("tel:4000000000", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void agentViewShowsUserIncomeAndGroupsAndARowOpensItsRoute() throws Exception {
        // Showing the view in a bare host activity attaches it, after which the test waits for the
        // loaded income.
        View view = show(new AgentMineView(host(), 880001));
        await(view, R.id.tv_income_num_today, "80");
        assertEquals("80 王建国 13800138000", text(view, R.id.tv_income_num_this_month) + " "
                + text(view, R.id.tv_name) + " " + text(view, R.id.tv_mobile));

        RecyclerView recycler = view.findViewById(R.id.recyclerView);
        // The adapter holds two group entries plus six items; child 0 is a group title and child 1
        // is an item.
        assertEquals(2 + 6, recycler.getAdapter().getItemCount());
        assertEquals("业务办理", text(recycler.getChildAt(0), R.id.tv_title));
        recycler.getChildAt(1).performClick();
        // Starts made from the view are read from the application's shadow.
        assertEquals(BUSINESS, started().getComponent().getClassName());
        reattachedViewTakesTheGroupsAgain(view);
    }

    @Test
    public void providerShortcutOpensTheOrderListOnItsTabAndPullReloads() throws Exception {
        View view = show(new ServiceProviderMineView(host(), 880001));
        await(view, R.id.tv_income_num_today, "350.00");
        assertEquals("350.00", text(view, R.id.tv_income_num_this_month));

        // The order-finish shortcut starts the order list, and building that intent shows it opens
        // on tab 1.
        view.findViewById(R.id.tv_order_finish).performClick();
        assertEquals(1, Robolectric.buildActivity(AnnualServiceListActivity.class, started()).setup().get()
                .viewPager.getCurrentItem());

        // A pull past the trigger; Robolectric draws nothing, so the spinner's animation (the last
        // child now) is ended as a frame would, which starts the refresh.
        ViewGroup layout = view.findViewById(R.id.swipeRefreshLayout);
        // Each pair is an action and a y value: down at 10, moves to 40 and then 800, up at 800,
        // all at x 50. The drag is far past the refresh trigger.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 40},
                {MotionEvent.ACTION_MOVE, 800}, {MotionEvent.ACTION_UP, 800}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 50, step[1], 0));
        }
        // onAnimationEnd is protected on View, so reflection is needed to finish the spinner's
        // animation by hand.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(layout.getChildAt(layout.getChildCount() - 1));
        // A second income request after the first load proves that the pull reloaded.
        waitFor(() -> server.requestCount("/mobile/order/income") == 2);
        reattachedViewTakesTheGroupsAgain(view);
    }

    /** Detached (the host shows another tab), emptied, then attached again: the groups come back. */
    private static void reattachedViewTakesTheGroupsAgain(View view) {
        Activity host = (Activity) view.getContext();
        // Replacing the content with a placeholder detaches the mine view from the window.
        host.setContentView(new View(host));
        FunctionGroupAdapter adapter = (FunctionGroupAdapter) ((RecyclerView) view.findViewById(R.id.recyclerView)).getAdapter();
        // Emptying the groups means the count after reattaching can only come from a fresh load.
        adapter.groups.clear();
        adapter.notifyDataSetChanged();
        host.setContentView(view);
        assertEquals(2 + 6, adapter.getItemCount());
    }

    private static Activity host() {
        // A plain Activity, so the views get no help from any plugin screen.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static View show(View view) {
        ((Activity) view.getContext()).setContentView(view);
        return view;
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void await(View view, int id, String expected) throws Exception {
        waitFor(() -> expected.equals(text(view, id)));
    }

    private static void await(AnnualServiceListActivity activity, int tab, String orderNos) throws Exception {
        waitFor(() -> {
            StringBuilder shown = new StringBuilder();
            View page = activity.fragments.get(tab).getView();
            ListView list = page == null ? null : page.findViewById(R.id.lv_agnet_list);
            // A page still being created yields an empty string and the polling goes on; the
            // instanceof check skips header and footer positions.
            for (int i = 0; list != null && i < list.getCount(); i++) {
                if (list.getItemAtPosition(i) instanceof AnnualBean) {
                    shown.append(((AnnualBean) list.getItemAtPosition(i)).orderNo).append(' ');
                }
            }
            return shown.toString().trim().equals(orderNos);
        });
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
