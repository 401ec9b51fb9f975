package com.solnorix.phantom.plugin.agent.activity;

import static com.solnorix.standin.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.api.AgentBaseInfoRequest;
import com.solnorix.phantom.plugin.agent.bean.AgentUserBaseInfo;
import com.solnorix.standin.AgentServerStandIn;
import com.solnorix.standin.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The agent protocol, the pledge payment and its state, the service-provider protocol. */
@RunWith(RobolectricTestRunner.class)
public class PledgeTest {

    private final AgentServerStandIn server = StandIns.server();

    @Test
    public void agreeingAndNextSignsTheContractAndOpensThePayment() throws Exception {
        // With pay_pledge true, next leads on to the payment screen.
        Intent intent = new Intent().putExtra("pay_pledge", true);
        Activity activity = buildActivity(AgentProtocolActivity.class, intent).setup().get();
        View next = activity.findViewById(R.id.tv_next_step);
        // Next stays disabled until the agreement box is ticked.
        assertFalse(next.isEnabled());
        activity.findViewById(R.id.ctv_agree).performClick();
        next.performClick();
        waitFor(activity::isFinishing);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgentPayPledgeActivity.class.getName(), started.getComponent().getClassName());
        // Signing is checked on the server through a new base-info request.
        assertTrue(baseInfo().isValidOfContract());
    }

    @Test
    public void backTwiceOnTheProtocolAsksTheHostToExit() {
        Activity activity = buildActivity(AgentProtocolActivity.class).setup().get();
        activity.onBackPressed();
        // One back press alone doesn't ask the host to exit; the second one does.
        assertFalse(StandIns.host().exitRequested());
        activity.onBackPressed();
        assertTrue(StandIns.host().exitRequested());
    }

    @Test
    public void paymentStaysUnpaidUntilTheTestPaysAndReusesTheUnpaidOrder() throws Exception {
        Activity activity = buildActivity(AgentPayPledgeActivity.class).setup().get();
        waitFor(visible(activity.findViewById(R.id.agent_pay_pledge_view)));
        assertEquals("1000", ((TextView) activity.findViewById(R.id.tv_pledge_num)).getText().toString());
        IntentForResult cashier = pay(activity);
        assertEquals(1000, cashier.requestCode);
        // The cashier is a host route, named by the URI's last path segment.
        assertEquals("wallet_cashier_console", cashier.intent.getData().getLastPathSegment());
        // A cancelled result leaves the success view hidden and the pledge unpaid on the server.
        shadowOf(activity).receiveResult(cashier.intent, Activity.RESULT_CANCELED, null);
        View success = activity.findViewById(R.id.agent_pledge_pay_success_view);
        assertEquals(View.GONE, success.getVisibility());
        assertFalse(baseInfo().isPledgePaid());

        // Clears the tap guard so the second pay tap is accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String tradeNo = tradeNo(pay(activity));
        // Paying again reuses the unpaid order: the same outOrderNo, and still only one
        // create-order request.
        assertEquals(tradeNo(cashier), tradeNo);
        assertEquals(1, server.requestCount("/mobile/order/create-order"));
        server.payOrder(tradeNo);
        shadowOf(activity).receiveResult(cashier.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, success.getVisibility());
    }

    @Test
    public void statusOffersToPayWhileUnpaidAndShowsTheAmountOncePaid() throws Exception {
        Activity status = StandIns.open("agp_agent_pledge_status");
        waitFor(visible(status.findViewById(R.id.cl_pledge_unpaid)));
        status.findViewById(R.id.tv_go_to_pay).performClick();
        IntentForResult payment = shadowOf(status).getNextStartedActivityForResult();
        // The status screen starts the pay screen with the same request code the card screen uses.
        assertEquals(2000, payment.requestCode);

        // Robolectric doesn't launch the started intent, so a separate pay screen is built to
        // create and pay the order.
        Activity pledge = buildActivity(AgentPayPledgeActivity.class).setup().get();
        waitFor(visible(pledge.findViewById(R.id.agent_pay_pledge_view)));
        server.payOrder(tradeNo(pay(pledge)));
        // Given the result, the status screen reloads and switches to the paid layout.
        shadowOf(status).receiveResult(payment.intent, Activity.RESULT_OK, null);
        waitFor(visible(status.findViewById(R.id.cl_pledge_paid)));
        assertEquals("1000", ((TextView) status.findViewById(R.id.tv_pledge_num)).getText().toString());
    }

    @Test
    public void serviceProviderProtocolOkRecordsTheAcceptance() throws Exception {
        Activity activity = buildActivity(AnnualProtocolActivity.class).setup().get();
        activity.findViewById(R.id.ctv_agree).performClick();
        activity.findViewById(R.id.tv_next_step).performClick();
        waitFor(activity::isFinishing);
        assertTrue(server.serviceProviderProtocolAccepted());
    }

    /** Taps pay; the cashier the host was asked to open. */
    private static IntentForResult pay(Activity activity) throws Exception {
        activity.findViewById(R.id.tv_go_to_pay).performClick();
        IntentForResult[] cashier = new IntentForResult[1];
        // The cashier starts only after the order request returns, so the intent is polled and
        // kept in the array cell.
        waitFor(() -> (cashier[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        return cashier[0];
    }

    private static String tradeNo(IntentForResult cashier) {
        String params = cashier.intent.getData().getQueryParameter("pay_params");
        return JsonParser.parseString(params).getAsJsonObject().get("outOrderNo").getAsString();
    }

    private static AgentUserBaseInfo baseInfo() throws Exception {
        AgentUserBaseInfo[] info = new AgentUserBaseInfo[1];
        new AgentBaseInfoRequest() {
            @Override
            public void cacheBaseInfo(AgentUserBaseInfo result) {
                info[0] = result;
            }
        }.execute();
        waitFor(() -> info[0] != null);
        return info[0];
    }

    private static Callable<Boolean> visible(View view) {
        return () -> view.getVisibility() == View.VISIBLE;
    }
}
