/*
 * Holds the current user's agent status, level, contract state and deposit state, and answers role
 * and payment questions from them. The contract and deposit states arrive as strings and are
 * parsed on every call, and any parse failure counts as false.
 */
package com.solnorix.phantom.plugin.agent.bean;

import java.io.Serializable;

public class AgentUserBaseInfo implements Serializable{

    private static final int PLEDGE_PAID = 1;
    private static final int PLEDGE_FORCE = -1;
    private static final int PLEDGE_NO_NEED = 2;
    private static final int PLEDGE_UNPAID = 0;

    public int status;
    /**
     * @see #PLEDGE_FORCE
     * @see #PLEDGE_PAID
     * @see #PLEDGE_NO_NEED
     * @see #PLEDGE_UNPAID
     */
    public String depositStatus;

    /**
     * 代理商等级
     * 2 代表当前用户是二级代理
     * 4 当前用户是员工
     */
    public int levelId;
    public String contractStatus;
    public boolean xpExpired;
    public int orderMoney;

    public boolean isHighLevelAgent(){
        return levelId == 2;
    }

    public boolean isClerk(){
        return levelId == 4;
    }

    /**
     * Contract states 1 and 2 count as valid. A null, non-numeric or any other value gives false.
     */
    public boolean isValidOfContract() {
        try {
            int state = Integer.parseInt(contractStatus);
            return state == 1 || state == 2;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * An unpaid deposit (0) needs payment only when the user has a plate number. A forced deposit
     * (-1) always needs payment. Paid, not needed or unparsable values never do.
     */
    public boolean needPayPledge(boolean noPlateNumber){
        try {
            switch (Integer.parseInt(depositStatus)) {
                case PLEDGE_UNPAID: return !noPlateNumber;
                case PLEDGE_FORCE: return true;
                default: return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断是否已经支付质保金
     */
    public boolean isPledgePaid(){
        // Judged only by orderMoney being above zero, without looking at depositStatus.
        return orderMoney > 0;
    }
}
