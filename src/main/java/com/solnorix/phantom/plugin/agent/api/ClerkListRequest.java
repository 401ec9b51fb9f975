/*
 * Calls the same account list path as ApplyAccountListRequest but decodes into a list of ClerkInfo
 * and takes the whole params map from the caller, so any pn or ps must come from the caller.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.phantom.plugin.agent.bean.ClerkInfo;
import com.solnorix.phantom.plugin.agent.config.PluginKeys;
import com.solnorix.plugin.admin.commons.task2.ProgressTask;

import java.util.List;
import java.util.Map;

public class ClerkListRequest extends ProgressTask<List<ClerkInfo>> {

    public ClerkListRequest(Activity activity, Map<String, Object> params) {
        super(activity, PluginKeys.HERMES_API_KEY, "/mobile/hermes/account/list", params,
                new TypeToken<List<ClerkInfo>>() {
                }.getType());
    }
}
