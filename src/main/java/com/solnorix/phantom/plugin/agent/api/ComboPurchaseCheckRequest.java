/*
 * Calls the check-have-bought-the-combo path on the PLUTUS_KEY host with one comboId and decodes
 * an UnPaidPledgeInfo. It extends FlowableTaskRequest directly so it can use a host other than
 * Hermes.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import com.solnorix.phantom.plugin.agent.bean.UnPaidPledgeInfo;
import com.solnorix.phantom.plugin.agent.config.PluginKeys;

import java.util.HashMap;
import java.util.Map;

/**
 * NOTE: 检查套餐购买
 */
public class ComboPurchaseCheckRequest extends FlowableTaskRequest<UnPaidPledgeInfo> {

    public ComboPurchaseCheckRequest(Activity activity, long comboId) {
        super(activity, PluginKeys.PLUTUS_KEY, "/mobile/order/check-have-bought-the-combo", buildComboParams(comboId), UnPaidPledgeInfo.class);
    }

    /**
     * The long comboId is boxed to a Long in the map.
     */
    private static Map<String, Object> buildComboParams(long comboId) {
        Map<String, Object> params = new HashMap<>();
        params.put("comboId", comboId);
        return params;
    }
}
