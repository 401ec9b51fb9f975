/*
 * Loads industry dropdown entries for a given agentType as a list of AgentIndustryBean.
 * OccupationIndustryRequest calls the same path with agentType fixed at 1.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.phantom.plugin.agent.applyAccount.bean.AgentIndustryBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndustryDropdownRequest extends BaseRequest<List<AgentIndustryBean>> {

    public IndustryDropdownRequest(Activity activity, int agentType) {
        super(activity, "/mobile/hermes/account/get-industry-dropdown", null,
                new TypeToken<List<AgentIndustryBean>>() {
                }.getType());
        // Built after super, which received null, and installed with setTaskParams.
        Map<String, Object> params = new HashMap<>();
        params.put("agentType", agentType);
        setTaskParams(params);
    }

}
