/*
 * Queries the user's open-card types from the ETC_KEY host as a list of strings, using caller
 * params and turning progress on.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * 查询开卡类型
 */
public class OpenCardTypeRequest extends AgentTaskRequest<List<String>> {

    public OpenCardTypeRequest(Activity activity, Map<String, Object> params) {
        super(activity, "/mobile/query-user-open-card-type", params, new TypeToken<List<String>>() {
        }.getType());
    }

    @Override
    protected boolean isProgressEnabled() {
        return true;
    }
}
