/*
 * Loads the current account's basic info from the Hermes host and stores it in AgentUserManager
 * before passing it on to subscribers. The constructor without an Activity goes through the
 * host-key-only BaseRequest constructor.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import com.solnorix.phantom.plugin.agent.bean.AgentUserBaseInfo;
import com.solnorix.phantom.plugin.agent.manager.AgentUserManager;

import java.util.HashMap;
import java.util.Map;

public class AgentBaseInfoRequest extends BaseRequest {

    public AgentBaseInfoRequest(Activity activity) {
        super(activity, "/mobile/hermes/account/get-basic-info", emptyParams(), AgentUserBaseInfo.class);
    }

    public AgentBaseInfoRequest() {
        super("/mobile/hermes/account/get-basic-info", emptyParams(), AgentUserBaseInfo.class);
    }

    /**
     * BaseRequest is used raw here, so the result arrives as Object and is cast; a result of any
     * other type throws ClassCastException.
     */
    @Override
    public void onSuccess(Object result) {
        cacheBaseInfo((AgentUserBaseInfo) result);
    }

    /**
     * setUserInfo runs before subscribers are notified, so an onNext that reads AgentUserManager
     * sees the new value.
     */
    public void cacheBaseInfo(AgentUserBaseInfo userBaseInfo) {
        AgentUserManager.getInstance().setUserInfo(userBaseInfo);
        super.onSuccess(userBaseInfo);
    }

    /**
     * Returns a new empty map on each call rather than null.
     */
    private static Map<String, Object> emptyParams() {
        return new HashMap<>();
    }
}
