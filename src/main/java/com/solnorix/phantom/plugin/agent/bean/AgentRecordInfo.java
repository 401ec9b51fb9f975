/*
 * Holds a list of call records together with the int fields pn and ps.
 */
package com.solnorix.phantom.plugin.agent.bean;

import java.io.Serializable;
import java.util.List;

public class AgentRecordInfo implements Serializable {

    public int pn;
    public int ps;
    public List<AgentRecordBean> datas;

}
