/*
 * Holds the summed bonus agent count and a list of sale record tallies, each made of a type name
 * and a number.
 */
package com.solnorix.phantom.plugin.agent.bean;

import java.io.Serializable;
import java.util.List;

public class AgentBonusSum implements Serializable {

    public int sumBonusAgent;
    public List<SaleRecordSumBean> saleRecordSum;

    public static class SaleRecordSumBean implements Serializable {

        public String typeName;
        public int num;
    }
}
