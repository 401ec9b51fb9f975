package com.solnorix.phantom.plugin.agent.activity;

import static com.solnorix.standin.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.bean.AgentBusinessInfo;
import com.solnorix.phantom.plugin.agent.bean.AgentListBean;
import com.solnorix.plugin.admin.commons.PluginResources.Id;
import com.solnorix.standin.AgentServerStandIn;
import com.solnorix.standin.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The business flow, the business list and a business's call and bonus records, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AgentBusinessFlowTest {

    private final AgentServerStandIn server = StandIns.server();

    @Test
    public void cardsShowOnlyOnceTheTestHasPaidThePledge() throws Exception {
        Activity cards = StandIns.open("agent_business_commit_info");
        // The gate only appears once the asynchronous status request returns, so the test polls
        // instead of asserting at once.
        waitFor(() -> cards.findViewById(R.id.view_agent_pledge_auth).getVisibility() == View.VISIBLE);
        cards.findViewById(R.id.tv_pay_pledge).performClick();
        // The pay tap starts the pledge screen for a result, and the request code is checked so
        // the later result is matched to it.
        IntentForResult payment = shadowOf(cards).getNextStartedActivityForResult();
        assertEquals(2000, payment.requestCode);
        // Robolectric only records started intents, so the pledge screen has to be built from that
        // intent explicitly.
        Activity pledge = open(payment.intent);
        waitFor(() -> pledge.findViewById(R.id.agent_pay_pledge_view).getVisibility() == View.VISIBLE);
        pledge.findViewById(R.id.tv_go_to_pay).performClick();
        IntentForResult[] cashier = new IntentForResult[1];
        // The array cell lets the lambda keep the intent it polled, because the cashier only
        // starts after the order has been created.
        waitFor(() -> (cashier[0] = shadowOf(pledge).getNextStartedActivityForResult()) != null);
        server.payOrder(JsonParser.parseString(cashier[0].intent.getData().getQueryParameter("pay_params"))
                .getAsJsonObject().get("outOrderNo").getAsString());
        // Hands the card screen the success result the pledge screen would return, so it reloads
        // and finds the pledge paid.
        shadowOf(cards).receiveResult(payment.intent, Activity.RESULT_OK, null);

        GridView grid = cards.findViewById(R.id.gridview);
        waitFor(() -> grid.getCount() == 7);
        cards.findViewById(R.id.tv_next).performClick();
        // Pressing next with no card chosen must stop with a toast.
        assertEquals("请选择要办理的ETC卡", ShadowToast.getTextOfLatestToast());
        grid.performItemClick(null, 0, 0);
        // Drops intents started so far, so that next() below sees only the one from this tap.
        shadowOf(cards).clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap guard
        cards.findViewById(R.id.tv_next).performClick();
        // The chosen card travels to the following screen as a serialized AgentBusinessInfo, and
        // grid item 0 is the card whose name is checked.
        AgentBusinessInfo info = (AgentBusinessInfo) next(cards).getSerializableExtra("agent_business_info");
        assertEquals("鲁通卡", info.cardName);

        Activity reopened = StandIns.open("agent_business_commit_info"); // the server now says paid
        waitFor(() -> ((GridView) reopened.findViewById(R.id.gridview)).getCount() == 7);
        assertEquals(View.GONE, reopened.findViewById(R.id.view_agent_pledge_auth).getVisibility());
    }

    @Test
    public void businessTakenThroughTheStepsIsSavedAndShown() throws Exception {
        // Only the card name and type are preset; the remaining fields are filled through the
        // screens as a user would fill them.
        AgentBusinessInfo info = new AgentBusinessInfo();
        info.cardName = "鲁通卡";
        info.cardType = "3701";
        Activity first = open(AgentBusinessFirstActivity.class, new Intent().putExtra("agent_business_info", info));
        first.findViewById(R.id.edit_plate_number).performClick();
        // The plate field starts an input screen, and its reply is fed back as JSON in the "data"
        // extra, from which the plate number and type are parsed.
        shadowOf(first).receiveResult(shadowOf(first).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", "{\"plateNumber\":\"鲁A88888\",\"plateNumberType\":0}"));
        first.findViewById(R.id.tv_choose_plate_color).performClick();
        // Lets the colour picker fragment be added, so it can then be found by the activity's
        // class name as its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ListView colors = ((FragmentActivity) first).getSupportFragmentManager()
                .findFragmentByTag(AgentBusinessFirstActivity.class.getName()).getView().findViewById(Id.lv_list);
        // Row 0 is the colour that the success screen later shows in brackets after the plate.
        colors.performItemClick(colors.getChildAt(0), 0, 0);
        ((EditText) first.findViewById(R.id.edit_input_phone)).setText("13912345678");
        first.findViewById(R.id.tv_next).performClick();

        // Each next tap starts the following step, and open(next(...)) runs it with the extras it
        // was given.
        Activity third = open(next(first));
        ((EditText) third.findViewById(R.id.et_driver_name)).setText("周师傅");
        third.findViewById(R.id.tv_next).performClick();

        Activity four = open(next(third));
        // With only the front ID photo tapped, next still goes on to the success screen.
        four.findViewById(R.id.iv_idcard_positive).performClick();
        four.findViewById(R.id.tv_next).performClick();

        Activity success = open(next(four));
        // The decor view lets text() search the whole success layout.
        View shown = success.getWindow().getDecorView();
        assertEquals("鲁A88888(蓝色)", text(shown, R.id.tv_plate_number));
        assertEquals("鲁通卡", text(shown, R.id.tv_card_type));

        success.findViewById(R.id.tv_check_business_record).performClick();
        // The record button opens the business list, where tab 0 must now hold two rows, the new
        // business first.
        ListView waiting = rows((AgentBusinessListActivity) open(next(success)), 0, 2);
        assertEquals("鲁A88888", text(waiting, 0, R.id.tv_plate_number));
        assertEquals("周师傅", text(waiting, 0, R.id.tv_name));
    }

    @Test
    public void blankFieldStopsWithItsToast() {
        // An empty AgentBusinessInfo with only a phone number leaves the required fields blank.
        Activity first = open(AgentBusinessFirstActivity.class,
                new Intent().putExtra("agent_business_info", new AgentBusinessInfo()));
        ((EditText) first.findViewById(R.id.edit_input_phone)).setText("13912345678");
        first.findViewById(R.id.tv_next).performClick();

        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(first).getNextStartedActivity());
        // Validation stops the flow before the check request is sent, as the zero request count
        // shows.
        assertEquals(0, server.requestCount("/mobile/open-card-check-with-out-cardno"));
    }

    @Test
    public void eachTabListsTheBusinessesOfItsStatus() throws Exception {
        AgentBusinessListActivity activity = (AgentBusinessListActivity) StandIns.open("agent_business_list");
        // Tab 0 holds one business; its bonus column shows the remaining hours.
        assertEquals("粤S90876", text(rows(activity, 0, 1), 0, R.id.tv_plate_number));
        assertEquals("剩余37小时", text(rows(activity, 0, 1), 0, R.id.tv_agent_bonus_sum)); // due in 38 hours
        ListView success = rows(activity, 1, 2);
        assertEquals("陕A55210", text(success, 0, R.id.tv_plate_number));
        assertEquals("鲁B66881", text(success, 1, R.id.tv_plate_number));
        assertEquals("苏E33012", text(rows(activity, 2, 1), 0, R.id.tv_plate_number));
    }

    @Test
    public void recordsAreThoseOfTheBusinessOpened() throws Exception {
        AgentListBean business = new AgentListBean();
        business.id = 101;
        Activity calls = open(AgentCallRecordActivity.class, new Intent().putExtra("agent_list_info", business));
        assertEquals("资料已补齐", text(waitForRows(calls.findViewById(R.id.lv_agnet_record), 2), 1, R.id.tv_handle_result));
        business.id = 104;
        Activity bonus = open(AgentBonusRecordActivity.class, new Intent().putExtra("agent_list_info", business));
        assertEquals("陕通卡开卡奖励", text(waitForRows(bonus.findViewById(R.id.lv_agnet_record), 1), 0, R.id.tv_handle_result));
    }

    private static Activity open(Class<? extends Activity> type, Intent intent) {
        // Setting the component makes the intent target the given class with its extras, and
        // setup() runs the whole start lifecycle through to visible.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Turns an intent that the code under test started into a running activity by loading its
        // component's class.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    private static Intent next(Activity activity) throws Exception {
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so each started intent is seen
        // only once.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static ListView rows(AgentBusinessListActivity activity, int tab, int count) throws Exception {
        // Selecting the tab makes the pager create that page's fragment; its view is null until
        // then, hence the wait.
        activity.viewPager.setCurrentItem(tab);
        waitFor(() -> activity.fragments.get(tab).getView() != null);
        return waitForRows(activity.fragments.get(tab).getView().findViewById(R.id.lv_agnet_list), count);
    }

    private static ListView waitForRows(View view, int count) throws Exception {
        ListView list = (ListView) view;
        // Only data rows are counted, so headers and footers such as a load-more row don't count.
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count);
        return list;
    }

    private static String text(ListView list, int row, int id) {
        // Adapter positions include headers, so row 0 means the first data row; without a
        // convertView a fresh row is inflated.
        return text(list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
