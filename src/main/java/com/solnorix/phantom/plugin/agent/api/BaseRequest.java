/*
 * Fixes the host key of FlowableTaskRequest to PluginKeys.HERMES_API_KEY, so subclasses give only
 * a path, params and result type; the second constructor omits the Activity.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import com.solnorix.phantom.plugin.agent.config.PluginKeys;

import java.lang.reflect.Type;
import java.util.Map;

public class BaseRequest<T> extends FlowableTaskRequest<T> {

    public BaseRequest(Activity activity, String apiName, Map<String, Object> params, Type type) {
        super(activity, PluginKeys.HERMES_API_KEY, apiName, params, type);
    }

    public BaseRequest(String apiName, Map<String, Object> params, Type type) {
        super(PluginKeys.HERMES_API_KEY, apiName, params, type);
    }
}
