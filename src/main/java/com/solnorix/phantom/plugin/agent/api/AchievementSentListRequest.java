/*
 * Fetches the sent-achievement list from the Hermes host as a list of AgentBonusBean. It extends
 * ProgressTask directly rather than BaseRequest, so it has no toFlowable.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.phantom.plugin.agent.bean.AgentBonusBean;
import com.solnorix.phantom.plugin.agent.config.PluginKeys;
import com.solnorix.plugin.admin.commons.task2.ProgressTask;

import java.util.List;
import java.util.Map;

/**
 * NOTE:  已派发列表
 */
public class AchievementSentListRequest extends ProgressTask<List<AgentBonusBean>> {

    public AchievementSentListRequest(Activity activity, Map<String, Object> params) {
        // The anonymous TypeToken subclass keeps the List element type, so Gson decodes each item
        // as an AgentBonusBean.
        super(activity, PluginKeys.HERMES_API_KEY, "/mobile/hermes/opportunity/achv-sent-list", params,
                new TypeToken<List<AgentBonusBean>>() {
                }.getType());
    }

    /**
     * Returns true to turn on ProgressTask's progress behaviour for this list.
     */
    @Override
    protected boolean isProgressEnabled() {
        return true;
    }
}
