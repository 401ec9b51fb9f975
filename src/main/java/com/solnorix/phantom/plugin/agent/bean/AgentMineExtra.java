/*
 * Holds integer totals for the month's and the day's bonus, the order money and the pending count.
 */
package com.solnorix.phantom.plugin.agent.bean;

import java.io.Serializable;

public class AgentMineExtra implements Serializable {

    public int monthSumBonus;
    public int daySumBonus;
    public int orderMoney;
    public int pendingNum;
}
