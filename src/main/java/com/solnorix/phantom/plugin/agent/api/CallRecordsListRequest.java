/*
 * Fetches call records from the Hermes opportunity path as a list of AgentRecordBean. It is built
 * directly on ProgressTask, so results arrive only through ProgressTask callbacks and not through
 * a Flowable.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.phantom.plugin.agent.bean.AgentRecordBean;
import com.solnorix.phantom.plugin.agent.config.PluginKeys;
import com.solnorix.plugin.admin.commons.task2.ProgressTask;

import java.util.List;
import java.util.Map;

/**
 * NOTE: 通话记录列表
 */
public class CallRecordsListRequest extends ProgressTask<List<AgentRecordBean>> {

    public CallRecordsListRequest(Activity activity, Map<String, Object> params) {
        super(activity, PluginKeys.HERMES_API_KEY, "/mobile/hermes/opportunity/list-call-records", params,
                new TypeToken<List<AgentRecordBean>>() {
                }.getType());
    }

    /**
     * Turns on ProgressTask's progress behaviour for this request.
     */
    @Override
    protected boolean isProgressEnabled() {
        return true;
    }
}
