/*
 * Holds the current month's income and the current day's income as text.
 */
package com.solnorix.phantom.plugin.agent.bean;

import java.io.Serializable;

public class AnnualMineExtraInfo implements Serializable{

    public String currMonthIncome;
    public String currDateIncome;

}
