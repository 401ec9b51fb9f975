/*
 * Serializable set of amount, seller, trade number and source id for a wallet payment.
 */
package com.solnorix.phantom.plugin.agent.bean;

import java.io.Serializable;

public class WalletParamBean implements Serializable{

    public double amount;
    public String seller;
    public String tradeNo;
    public String sourceId;
}
