/*
 * Holds a list of annual order rows together with the int fields pn and ps.
 */
package com.solnorix.phantom.plugin.agent.bean;

import java.io.Serializable;
import java.util.List;

public class AnnualInfo implements Serializable {
    public int pn;
    public int ps;
    public List<AnnualBean> datas;
}
