package com.solnorix.phantom.plugin.agent.api;

import static com.solnorix.standin.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.phantom.plugin.agent.bean.ClerkInfo;
import com.solnorix.phantom.plugin.agent.config.PluginKeys;
import com.solnorix.phantom.plugin.agent.manager.AgentUserManager;
import com.solnorix.plugincommons.host.HostProvider;
import com.solnorix.standin.AgentServerStandIn;
import com.solnorix.standin.HostStandIn;
import com.solnorix.standin.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Requests go through ProgressTask and WlqqTask to the server stand-in, which the host's online
 * config points every host key at.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestChainTest {

    private final AgentServerStandIn server = StandIns.server();

    @Test
    public void baseInfoIsLeftInAgentUserManager() throws Exception {
        // Clears the cached user, so the high-level flag can only come from this request.
        AgentUserManager.getInstance().setUserInfo(null);
        new AgentBaseInfoRequest().execute();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AgentUserManager.getInstance().isHighLevelAgent();
            }
        });
        assertFalse(AgentUserManager.getInstance().isClerk());
    }

    @Test
    public void clerkListPagesByPnAndPs() throws Exception {
        final List<List<ClerkInfo>> pages = new ArrayList<>();
        // Pages are requested one after another, each waiting for its result, so the pages list
        // stays in request order.
        for (int pn = 1; pn <= 2; pn++) {
            new ClerkListRequest(null, page(pn)) {
                @Override
                public void onSuccess(List<ClerkInfo> result) {
                    super.onSuccess(result);
                    pages.add(result);
                }
            }.execute();
            final int expected = pn;
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return pages.size() == expected;
                }
            });
        }
        // Twenty rows on page one and five on page two.
        assertEquals(20, pages.get(0).size());
        assertEquals(5, pages.get(1).size());
        assertEquals("李明", pages.get(0).get(0).agentName);
        assertEquals(880121, pages.get(1).get(0).agentAccountId);
    }

    @Test
    public void businessErrorReachesOnErrorAndIsToasted() throws Exception {
        final String[] code = new String[1];
        new ClerkListRequest(null, page(0)) {
            @Override
            public void onError(String errCode, String errMessage) {
                super.onError(errCode, errMessage);
                code[0] = errCode;
            }
        }.execute();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return code[0] != null;
            }
        });
        assertEquals("400", code[0]);
        assertEquals("分页参数错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableHostFailsWithoutToast() throws Exception {
        // Binding port 0 picks a free port, and closing it leaves a port that nothing listens on,
        // so connecting fails at once.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        HostStandIn.install("http://127.0.0.1:" + closedPort);
        final WlqqTaskResult.Status[] status = new WlqqTaskResult.Status[1];
        new ClerkListRequest(null, page(1)) {
            @Override
            public void onFailure(WlqqTaskResult.Status failure, String errMsg) {
                super.onFailure(failure, errMsg);
                status[0] = failure;
            }
        }.execute();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return status[0] != null;
            }
        });
        assertEquals(WlqqTaskResult.Status.CANNOT_CONNECT, status[0]);
        // Unlike a business error, a connection failure reaches onFailure with CANNOT_CONNECT and
        // shows no toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aResultThatArrivesAtOnceReachesTheSubscriber() {
        FlowableTaskRequest<String> request = new FlowableTaskRequest<String>(PluginKeys.HERMES_API_KEY,
                "/mobile/hermes/account/get-basic-info", new HashMap<String, Object>(), String.class) {
            @Override
            public void execute() {
                // Delivering success inside execute checks that a result produced during
                // subscription is not lost.
                onSuccess("at once");
            }
        };
        // The emitted item wraps the result, and getValue unwraps it.
        assertEquals("at once", request.toFlowable().test().assertComplete().values().get(0).getValue());
    }

    @Test
    public void hostProviderTakesTheTableTheHostEnvironmentNames() {
        // The host stand-in's settings name DEV, so the debug table holds even when the debug
        // switch is off.
        HostProvider.useDebugHosts = false;
        try {
            assertEquals("hermes-api.dev.invalid", HostProvider.getDefaultHost(PluginKeys.HERMES_API_KEY));
            assertTrue(HostProvider.getHost(PluginKeys.ETC_KEY).startsWith("http://127.0.0.1:"));
        } finally {
            // Restored in finally, so the switch is back on even when an assertion fails.
            HostProvider.useDebugHosts = true;
        }
    }

    /**
     * pn is the page number, and ps, the page size, is always 20 here.
     */
    private static Map<String, Object> page(int pn) {
        Map<String, Object> params = new HashMap<>();
        params.put("pn", pn);
        params.put("ps", 20);
        return params;
    }
}
