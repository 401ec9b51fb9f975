/*
 * Builds the opportunity mine request with no Activity and null params, decoding an
 * AgentMineExtra.
 */
package com.solnorix.phantom.plugin.agent.api;

import com.solnorix.phantom.plugin.agent.bean.AgentMineExtra;

public class OpportunityMineRequest extends BaseRequest<AgentMineExtra> {

    public OpportunityMineRequest() {
        super("/mobile/hermes/opportunity/mine", null, AgentMineExtra.class);
    }
}
