/*
 * Sends caller params to the opportunity save path on the Hermes host, expecting no body, with the
 * progress behaviour turned on.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import java.util.Map;

/**
 * NOTE: 机会保存请求
 */
public class OpportunitySaveRequest extends BaseRequest<Void> {

    public OpportunitySaveRequest(Activity activity, Map<String, Object> params) {
        super(activity, "/mobile/hermes/opportunity/save", params, Void.class);
    }

    @Override
    protected boolean isProgressEnabled() {
        return true;
    }
}
