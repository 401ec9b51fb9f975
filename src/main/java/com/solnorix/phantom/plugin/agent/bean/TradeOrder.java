/*
 * Serializable record of one payment transaction, with integer status codes for cancelled, done
 * and awaiting payment.
 */
package com.solnorix.phantom.plugin.agent.bean;

import java.io.Serializable;

public class TradeOrder implements Serializable {

    /**
     * Compare status against these constants rather than against literal 0, 1 and 2.
     */
    public static final int STATUS_CANCEL = 0;
    public static final int STATUS_DONE = 1;
    public static final int STATUS_TOBEPAY = 2;

    /**
     * 账户系统用户ID
     */
    public long userId;

    /**
     * 代收账户的用户名
     */
    public String username;

    /**
     * 交易记录的ID
     */
    public long transactionId;

    /**
     * 交易流水号
     */
    public String tradeNo;

    /**
     * 交易金额（分）
     */
    public double amount;

    /**
     * 交易记录的创建日期
     */
    public long createTime;

    /**
     * 交易订单号（外部系统）
     */
    public String orderNo;

    /**
     * 交互源，也是外部业务系统的ID
     */
    public String sourceId;

    /**
     * 代收方，也是外部业务系统显示名
     */
    public String seller;


    /**
     * 交易类型
     */
    public long productId;

    /**
     * 交易类型名称
     */
    public String productName;

    /**
     * 交易状态:0 取消，1 已交易，2 待支付
     */
    public int status;
}
