/*
 * Lists orders by status from the ANNUAL_KEY host into an AnnualInfo, using params built by the
 * caller.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import com.solnorix.phantom.plugin.agent.bean.AnnualInfo;
import com.solnorix.phantom.plugin.agent.config.PluginKeys;
import com.solnorix.plugin.admin.commons.task2.ProgressTask;

import java.util.Map;

/**
 * NOTE: 年检订单列表
 */
public class AnnualOrderListRequest extends ProgressTask<AnnualInfo> {

    public AnnualOrderListRequest(Activity activity, Map<String, Object> params) {
        super(activity, PluginKeys.ANNUAL_KEY, "/mobile/order/list-by-status", params, AnnualInfo.class);
    }

    /**
     * Returns false to switch off ProgressTask's progress behaviour, unlike the Hermes list
     * requests in this package, which return true.
     */
    @Override
    protected boolean isProgressEnabled() {
        return false;
    }
}
