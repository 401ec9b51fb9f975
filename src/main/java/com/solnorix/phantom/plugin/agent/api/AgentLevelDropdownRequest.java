/*
 * Loads the agent level dropdown options from the Hermes host as a list of AgentLevel.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.phantom.plugin.agent.applyAccount.bean.AgentLevel;

import java.util.HashMap;
import java.util.List;

public class AgentLevelDropdownRequest extends BaseRequest<List<AgentLevel>> {

    public AgentLevelDropdownRequest(Activity activity) {
        super(activity, "/mobile/hermes/account/get-level-dropdown", null,
                new TypeToken<List<AgentLevel>>() {
                }.getType());
        // Replaces the null passed to super with an empty map, so the task holds a non-null params
        // map that has no entries.
        setTaskParams(new HashMap<String, Object>());
    }
}
