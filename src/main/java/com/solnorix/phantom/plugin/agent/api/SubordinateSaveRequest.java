/*
 * Sends caller params to the subordinate save path under account on the Hermes host, expecting no
 * body.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import java.util.Map;

public class SubordinateSaveRequest extends BaseRequest<Void> {

    public SubordinateSaveRequest(Activity activity, Map<String, Object> params) {
        super(activity, "/mobile/hermes/account/subordinate/save", params, Void.class);
    }
}
