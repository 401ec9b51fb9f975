/*
 * Holds one listed record: the user's name and mobile, a record number and name, plate details,
 * the bonus sum as text, an id, and several times kept as long values.
 */
package com.solnorix.phantom.plugin.agent.bean;

import java.io.Serializable;

public class AgentListBean implements Serializable {

    public String userMobile;
    public String recordNo;
    public long successTime;
    public String plateNumber;
    public String recordName;
    public long currentTime;
    public String userName;
    public long endTime;
    public String agentBonusSum;
    public long id;

    public String plateNumberType;
    public long createTime;

}
