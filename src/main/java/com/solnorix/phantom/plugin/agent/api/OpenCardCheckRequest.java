/*
 * Calls the open-card check path on the ETC_KEY host through AgentTaskRequest, using caller
 * params, decoding no body and turning progress on.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import java.util.Map;

/**
 * 查询用户是否开卡
 */
public class OpenCardCheckRequest extends AgentTaskRequest<Void> {

    public OpenCardCheckRequest(Activity activity, Map<String, Object> params) {
        super(activity, "/mobile/open-card-check-with-out-cardno", params, Void.class);
    }

    @Override
    protected boolean isProgressEnabled() {
        return true;
    }
}
