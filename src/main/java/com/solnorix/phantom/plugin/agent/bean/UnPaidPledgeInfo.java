package com.solnorix.phantom.plugin.agent.bean;

import java.io.Serializable;

/**
 * 未支付的保证金账单
 */
public class UnPaidPledgeInfo implements Serializable {

    /**
     * 用户Id
     */
    public String userId;

    /**
     * 金额(单位:分)
     */
    public double amount;

    /**
     * 代收账户的用户名
     */
    public String username;

    /**
     * 交易流水号
     */
    public String tradeNo;


    /**
     * 订单号
     */
    public String orderNo;

    /**
     * source
     */
    public String sourceId;

    /**
     * seller
     */
    public String seller;

}
