/*
 * Holds a list of agent orders together with the int fields pn, ps and tc.
 */
package com.solnorix.phantom.plugin.agent.bean;

import java.io.Serializable;
import java.util.List;

public class AgentBonusDetail implements Serializable {

    public int pn;
    public int ps;
    public int tc;
    public List<AgentOrder> datas;

}
