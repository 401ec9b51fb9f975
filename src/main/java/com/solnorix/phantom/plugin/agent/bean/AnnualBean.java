/*
 * Holds one annual order row: the settle amount, buyer name and phone, combo name, order and plate
 * numbers, and the service, settle and payment finish times.
 */
package com.solnorix.phantom.plugin.agent.bean;

import java.io.Serializable;

public class AnnualBean implements Serializable {

    public String settleAmount;

    public long serviceFinishTime;
    public String buyerPhoneNum;
    public String comboName;
    public String orderNo;
    public long settleFinishTime;
    public String buyerRealName;
    public long payFinishTime;
    public String plateNum;
}
