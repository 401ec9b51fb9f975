/*
 * Requests the industry dropdown with agentType always 1, decoding the entries as OccupationInfo
 * instead of AgentIndustryBean.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.phantom.plugin.agent.bean.OccupationInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OccupationIndustryRequest extends BaseRequest<List<OccupationInfo>> {

    public OccupationIndustryRequest(Activity activity) {
        super(activity, "/mobile/hermes/account/get-industry-dropdown", null,
                new TypeToken<List<OccupationInfo>>() {
                }.getType());
        Map<String, Object> params = new HashMap<>();
        // Hardcoded, so IndustryDropdownRequest(activity, 1) asks for the same data with a
        // different item type.
        params.put("agentType", 1);
        setTaskParams(params);
    }
}
