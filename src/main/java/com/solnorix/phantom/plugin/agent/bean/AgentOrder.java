/*
 * Holds one order's type code and type name, its order number, its combo name and its sale time as
 * a long.
 */
package com.solnorix.phantom.plugin.agent.bean;

import java.io.Serializable;

public class AgentOrder implements Serializable {

    public String orderType;
    public String orderNo;
    public long saleTime;
    public String orderTypeName;
    public String comboName;
}
