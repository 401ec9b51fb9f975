package com.solnorix.phantom.plugin.agent.app;

import static com.solnorix.standin.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;
import com.solnorix.phantom.plugin.agent.activity.AddClerkActivity;
import com.solnorix.phantom.plugin.agent.activity.AgentAchievementActivity;
import com.solnorix.phantom.plugin.agent.activity.AgentBusinessListActivity;
import com.solnorix.phantom.plugin.agent.activity.AgentBusinessSecondActivity;
import com.solnorix.phantom.plugin.agent.activity.AgentPayPledgeActivity;
import com.solnorix.phantom.plugin.agent.activity.AgentPledgeStatusActivity;
import com.solnorix.phantom.plugin.agent.activity.AgentProtocolActivity;
import com.solnorix.phantom.plugin.agent.activity.AnnualServiceListActivity;
import com.solnorix.phantom.plugin.agent.activity.ClerkActivity;
import com.solnorix.phantom.plugin.agent.activity.MyAchievementActivity;
import com.solnorix.phantom.plugin.agent.api.SignContractRequest;
import com.solnorix.phantom.plugin.agent.api.TradeOrderCreateRequest;
import com.solnorix.phantom.plugin.agent.applyAccount.ApplyAgentStepOneActivity;
import com.solnorix.phantom.plugin.agent.applyAccount.ApplyListActivity;
import com.solnorix.phantom.plugin.agent.bean.TradeOrder;
import com.solnorix.phantom.plugin.agent.view.AgentMineView;
import com.solnorix.phantom.plugin.agent.view.ServiceProviderMineView;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.standin.AgentServerStandIn;
import com.solnorix.standin.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The start as the host does it: the application registers the routes and the two services, and
 * the host opens screens by route key and calls the services by their remote names.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentPluginApplicationTest {

    /**
     * Remote names passed to CommunicationServiceManager.getService; the agent service answers
     * view calls and status checks, the start service answers onHomeCreate.
     */
    private static final String AGENT_SERVICE = "com.solnorix.phantom.plugin.agent/agent_service";
    private static final String START_SERVICE = "com.solnorix.phantom.plugin.agent/plugin_start_service";

    /**
     * The application Robolectric runs; its shadow records every started intent, which the tests
     * take off one at a time.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachRouteKeyOpensItsScreen() {
        Object[][] routes = {
                {"agp_agent_protocol", AgentProtocolActivity.class},
                {"agp_agent_apply", ApplyAgentStepOneActivity.class},
                {"agp_agent_apply_list", ApplyListActivity.class},
                {"agent_business_list", AgentBusinessListActivity.class},
                {"agent_business_commit_info", AgentBusinessSecondActivity.class},
                {"agp_agent_achievement", AgentAchievementActivity.class},
                {"agp_my_achievement", MyAchievementActivity.class},
                {"agp_agent_pledge_status", AgentPledgeStatusActivity.class},
                {"agent_clerk_list", ClerkActivity.class},
                {"agent_add_clerk", AddClerkActivity.class},
                {"service_provider_list", AnnualServiceListActivity.class},
        };
        for (Object[] route : routes) {
            // The query tab=1 must reach the started intent as the string extra "tab", which the
            // second assertion checks.
            HostServiceClient.getInstance().openRouterUrl("wlqq://activity/" + route[0] + "?tab=1");
            // getNextStartedActivity removes the intent from the queue, so each pass reads only
            // what its own route started.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) route[1]).getName(), started.getComponent().getClassName());
            assertEquals("1", started.getStringExtra("tab"));
        }
    }

    @Test
    public void servicesAnswerByTheirRemoteNames() throws Exception {
        // setup() takes the activity through resume, so the view factories get a live activity as
        // their context.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IService service = CommunicationServiceManager.getService(AGENT_SERVICE);
        assertTrue(service.call("getAgentMineView", host, 880001L) instanceof AgentMineView);
        assertTrue(service.call("getServiceProviderMineView", host, 880001L) instanceof ServiceProviderMineView);
    }

    @Test
    public void startCheckAgentStatusOpensWhatTheAccountStillNeeds() throws Exception {
        // Held so the test can mark the order paid later and move the account into its last state.
        final AgentServerStandIn server = StandIns.server();
        // A fresh account has no signed contract, so the first check opens the protocol screen
        // with pay_pledge set to true.
        Intent protocol = checkAgentStatus();
        assertEquals(AgentProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        assertTrue(protocol.getBooleanExtra("pay_pledge", false));

        // One flag per request; each request's onSuccess sets its flag on the main looper, and
        // waitFor idles that looper so the callbacks can run.
        final boolean[] done = {false, false};
        new SignContractRequest(null) {
            @Override
            public void onSuccess(Void result) {
                done[0] = true;
            }
        }.execute();
        Map<String, Object> params = new HashMap<>();
        params.put("comboId", 9002);
        params.put("buyerId", 880001);
        new TradeOrderCreateRequest(null, params) {
            @Override
            public void onSuccess(TradeOrder order) {
                // super.onSuccess runs before the flag is set, so the request's own handling of
                // the order is done by the time the test checks again.
                super.onSuccess(order);
                // Signed, with the deposit still unpaid: the pledge screen comes next.
                done[1] = true;
            }
        }.execute();
        // Both requests run at the same time, so the second check waits until both have answered.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0] && done[1];
            }
        });
        // With the contract signed and the order unpaid, the check now opens the deposit payment
        // screen.
        assertEquals(AgentPayPledgeActivity.class.getName(), checkAgentStatus().getComponent().getClassName());

        // Once order T900001 is paid, the check starts nothing, and the helper returns null after
        // its polling runs out.
        server.payOrder("T900001");
        assertNull(checkAgentStatus());
    }

    @Test
    public void onHomeCreateChecksOnlyAgents() throws Exception {
        // With the profile's type property set to 1, onHomeCreate must neither start a screen nor
        // ask for basic info.
        StandIns.host().profile().addProperty("type", 1);
        CommunicationServiceManager.getService(START_SERVICE).call("onHomeCreate", app);
        // There is no event to wait for when nothing should happen, so a fixed sleep gives any
        // background work time to post before the looper is idled.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, StandIns.server().requestCount("/mobile/hermes/account/get-basic-info"));
    }

    /** Calls startCheckAgentStatus and gives the screen it opened, or null once its answer came without one. */
    private Intent checkAgentStatus() throws Exception {
        // Requests are counted over the whole test, so the count before the call is the baseline
        // for this check alone.
        final AgentServerStandIn server = StandIns.server();
        final int before = server.requestCount("/mobile/hermes/account/get-basic-info");
        CommunicationServiceManager.getService(AGENT_SERVICE).call("startCheckAgentStatus", app);
        // A rise in basic-info requests shows that this call reached the server.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.requestCount("/mobile/hermes/account/get-basic-info") > before;
            }
        });
        // Up to 20 rounds of idling the looper and sleeping 10 ms, about 200 ms, for the response
        // to start a screen; peek leaves the queue untouched.
        for (int i = 0; i < 20 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Takes the intent off the queue so the next check starts empty, or returns null if no
        // screen was started.
        return shadowOf(app).getNextStartedActivity();
    }
}
