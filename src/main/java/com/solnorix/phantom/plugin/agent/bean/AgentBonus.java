/*
 * Holds one bonus record: a sale time as text, a sale count and an opportunity type.
 */
package com.solnorix.phantom.plugin.agent.bean;

import java.io.Serializable;

public class AgentBonus implements Serializable{

    public String saleTime;
    public int sumSaleRecord;
    public String opportunityType;
}
