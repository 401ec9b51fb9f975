/*
 * Holds one clerk account's name, phone, enterprise, level, account, id, creation time and refusal
 * details; ClerkStatus.fromStatus maps its status number to a label.
 */
package com.solnorix.phantom.plugin.agent.bean;

import java.io.Serializable;

public class ClerkInfo implements Serializable {

    public String agentName;
    public String agentPhone;
    public String enterpriseName;
    public String levelName;
    public String agentAccount;
    public long agentAccountId;
    public long createTime;

    public String refuseReason;
    public String refuseComment;

    //[0:等待审核; 1:审核不通过; 2:已开通; 3:未缴纳押金]
    public int status;

}
