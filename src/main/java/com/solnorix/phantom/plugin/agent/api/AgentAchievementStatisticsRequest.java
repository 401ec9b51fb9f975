/*
 * Builds the same request as AchievementStatisticsRequest: the same path, the same start and end
 * keys and the same AgentAchievementOverview result type.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import com.solnorix.phantom.plugin.agent.bean.AgentAchievementOverview;

import java.util.HashMap;
import java.util.Map;

/**
 * 代理商-业绩概览
 */
public class AgentAchievementStatisticsRequest extends BaseRequest<AgentAchievementOverview> {

    public AgentAchievementStatisticsRequest(Activity activity, String startTime, String endTime) {
        super(activity, "/mobile/hermes/achievement/statistics",
                buildDateRangeParams(startTime, endTime), AgentAchievementOverview.class);
    }

    /**
     * Maps startTime to start and endTime to end; keeping these keys matched with
     * AchievementStatisticsRequest keeps both classes sending the same query.
     */
    private static Map<String, Object> buildDateRangeParams(String startTime, String endTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("start", startTime);
        params.put("end", endTime);
        return params;
    }
}
