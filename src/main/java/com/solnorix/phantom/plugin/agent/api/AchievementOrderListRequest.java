/*
 * Requests one page of an agent's achievement orders between two date strings, decoded as an
 * AgentBonusDetail through BaseRequest.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import com.solnorix.phantom.plugin.agent.bean.AgentBonusDetail;

import java.util.HashMap;
import java.util.Map;

public class AchievementOrderListRequest extends BaseRequest<AgentBonusDetail> {
    public AchievementOrderListRequest(Activity activity, String start, String end, int pn, long agentId) {
        super(activity, "/mobile/hermes/achievement/list-order", buildOrderParams(start, end, pn, agentId),
                AgentBonusDetail.class);
    }

    /**
     * The caller's pn picks the page while ps is always 20, so pn 2 sends ps 20 alongside the same
     * start, end and agentId.
     */
    private static Map<String, Object> buildOrderParams(String start, String end, int pn, long agentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("start", start);
        params.put("end", end);
        params.put("agentId", agentId);
        params.put("pn", pn);
        params.put("ps", 20);
        return params;
    }
}
