/*
 * Pages through the account list on the Hermes host, decoding each page as a list of ApplyAccount;
 * ClerkListRequest calls the same path with params from the caller.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.phantom.plugin.agent.applyAccount.bean.ApplyAccount;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyAccountListRequest extends BaseRequest<List<ApplyAccount>> {

    public ApplyAccountListRequest(Activity activity, int pageNo) {
        super(activity, "/mobile/hermes/account/list", buildPageParams(pageNo),
                new TypeToken<List<ApplyAccount>>() {
                }.getType());
    }

    /**
     * Only pn varies and ps stays at 20, so pageNo 3 sends pn 3 and ps 20.
     */
    private static Map<String, Object> buildPageParams(int pageNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("pn", pageNo);
        params.put("ps", 20);
        return params;
    }
}
