/*
 * Requests data from the order income path on the ANNUAL_KEY host, decoded into one
 * AnnualMineExtraInfo. The caller supplies the whole params map.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import com.solnorix.phantom.plugin.agent.bean.AnnualMineExtraInfo;
import com.solnorix.phantom.plugin.agent.config.PluginKeys;
import com.solnorix.plugin.admin.commons.task2.ProgressTask;

import java.util.Map;

public class AnnualMineIncomeRequest extends ProgressTask<AnnualMineExtraInfo> {

    public AnnualMineIncomeRequest(Activity activity, Map<String, Object> params) {
        super(activity, PluginKeys.ANNUAL_KEY, "/mobile/order/income", params, AnnualMineExtraInfo.class);
    }
}
