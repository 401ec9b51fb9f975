/*
 * Holds an agent account's id and name, together with its summed sale count and opportunity type.
 */
package com.solnorix.phantom.plugin.agent.bean;

import java.io.Serializable;

public class AgentBonusAccount implements Serializable {

    public int agentAccountId;
    public String agentName;
    public int sumSaleRecord;
    public String opportunityType;

}
