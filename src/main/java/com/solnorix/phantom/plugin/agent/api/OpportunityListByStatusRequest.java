/*
 * Fetches opportunities by status from the Hermes host as a list of AgentListBean. It extends
 * ProgressTask directly, so it has no toFlowable, and it does not override isProgressEnabled.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.phantom.plugin.agent.bean.AgentListBean;
import com.solnorix.phantom.plugin.agent.config.PluginKeys;
import com.solnorix.plugin.admin.commons.task2.ProgressTask;

import java.util.List;
import java.util.Map;

/**
 * NOTE: 客户列表
 */
public class OpportunityListByStatusRequest extends ProgressTask<List<AgentListBean>> {

    public OpportunityListByStatusRequest(Activity activity, Map<String, Object> params) {
        super(activity, PluginKeys.HERMES_API_KEY, "/mobile/hermes/opportunity/list-by-status", params,
                new TypeToken<List<AgentListBean>>() {
                }.getType());
    }

}
