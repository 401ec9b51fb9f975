/*
 * Asks for the achievement overview of a date range, sending the two strings as start and end and
 * decoding an AgentAchievementOverview.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import com.solnorix.phantom.plugin.agent.bean.AgentAchievementOverview;

import java.util.HashMap;
import java.util.Map;

public class AchievementStatisticsRequest extends BaseRequest<AgentAchievementOverview> {
    public AchievementStatisticsRequest(Activity activity, String startTime, String endTime) {
        super(activity, "/mobile/hermes/achievement/statistics", buildDateRangeParams(startTime, endTime),
                AgentAchievementOverview.class);
    }

    /**
     * Values are put as given, so a null startTime becomes a null-valued start entry rather than
     * being left out of the map.
     */
    private static Map<String, Object> buildDateRangeParams(String startTime, String endTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("start", startTime);
        params.put("end", endTime);
        return params;
    }
}
