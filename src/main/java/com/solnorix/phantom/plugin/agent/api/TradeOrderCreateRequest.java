/*
 * Creates an order on the PLUTUS_KEY host from caller params and decodes a TradeOrder; extending
 * FlowableTaskRequest gives it toFlowable.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import com.solnorix.phantom.plugin.agent.bean.TradeOrder;
import com.solnorix.phantom.plugin.agent.config.PluginKeys;

import java.util.Map;

/**
 * 创建订单
 */
public class TradeOrderCreateRequest extends FlowableTaskRequest<TradeOrder> {

    public TradeOrderCreateRequest(Activity activity, Map<String, Object> params) {
        super(activity, PluginKeys.PLUTUS_KEY, "/mobile/order/create-order", params, TradeOrder.class);
    }
}
