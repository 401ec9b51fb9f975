/*
 * Fetches one page of bonus details for one agent account within a time window, decoded as a list
 * of AgentBonus.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.phantom.plugin.agent.bean.AgentBonus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgentBonusDetailListRequest extends BaseRequest<List<AgentBonus>> {
    public AgentBonusDetailListRequest(Activity activity, String start, String end, int pn,
            long agentAccountId) {
        super(activity, "/mobile/hermes/bonus/list-agent-bonus-detail", buildBonusParams(start, end, pn, agentAccountId),
                new TypeToken<List<AgentBonus>>() {
                }.getType());
    }

    /**
     * Unlike the achievement order list, the window goes out as beginTime and endTime and the
     * agent as agentAccountId; pn comes from the caller and ps is fixed at 20.
     */
    private static Map<String, Object> buildBonusParams(String start, String end, int pn, long agentAccountId) {
        Map<String, Object> params = new HashMap<>();
        params.put("beginTime", start);
        params.put("endTime", end);
        params.put("agentAccountId", agentAccountId);
        params.put("pn", pn);
        params.put("ps", 20);
        return params;
    }
}
