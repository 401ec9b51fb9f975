/*
 * Fetches the level deposit from the Hermes host as a DepositLevel, sending an empty params map.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import com.solnorix.phantom.plugin.agent.bean.DepositLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * NOTE: 保证金金额
 */
public class DepositLevelRequest extends BaseRequest<DepositLevel> {

    public DepositLevelRequest(Activity activity) {
        super(activity, "/mobile/hermes/account/get-level-deposit", emptyParams(), DepositLevel.class);
    }

    /**
     * Builds a fresh empty map on each call, so no instances share a params map.
     */
    private static Map<String, Object> emptyParams() {
        return new HashMap<>();
    }

}
