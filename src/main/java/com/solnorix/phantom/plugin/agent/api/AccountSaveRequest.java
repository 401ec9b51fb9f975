/*
 * Sends the caller's params to the account save path on the Hermes host through BaseRequest,
 * expecting no body.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import java.util.Map;

public class AccountSaveRequest extends BaseRequest<Void> {
    public AccountSaveRequest(Activity activity, Map<String, Object> params) {
        super(activity, "/mobile/hermes/account/save", params, Void.class);
    }
}
