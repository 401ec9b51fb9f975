/*
 * Generic ProgressTask bound to PluginKeys.ETC_KEY; subclasses pass only the path, params and
 * result type. Unlike FlowableTaskRequest, it has no toFlowable.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import com.solnorix.phantom.plugin.agent.config.PluginKeys;
import com.solnorix.plugin.admin.commons.task2.ProgressTask;

import java.lang.reflect.Type;
import java.util.Map;

public class AgentTaskRequest<T> extends ProgressTask<T> {

    public AgentTaskRequest(Activity activity, String apiName, Map<String, Object> params,
            Type type) {
        super(activity, PluginKeys.ETC_KEY, apiName, params, type);
    }
}
