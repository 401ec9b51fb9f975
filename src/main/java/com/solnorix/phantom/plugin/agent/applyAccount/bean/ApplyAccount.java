/*
 * Holds one account application as ApplyAccountAdapter lists it: the applicant, level, type,
 * status, refusal details and creation time.
 */
package com.solnorix.phantom.plugin.agent.applyAccount.bean;

import java.io.Serializable;

public class ApplyAccount implements Serializable{

    public String agentName;
    public String agentPhone;
    public String agentAccount;
    public String levelName;
    public int agentLevel;
    public String agentAccountId;
    public int status;//1 - 拒绝
    /**
     * A long value that the adapter formats as the application date.
     */
    public long createTime;
    public String refuseReason;
    public int agentType;

    public String photoPsn;

    public String refuseComment;
    public String enterpriseName;
}
