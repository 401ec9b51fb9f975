/*
 * Holds one deposit combo: its name, code, id and integer price, along with the level id as text
 * and the level name.
 */
package com.solnorix.phantom.plugin.agent.bean;

import java.io.Serializable;

public class DepositLevel implements Serializable{

    public String comboName;
    public String levelId;
    public long comboId;
    public String comboCode;
    public int comboPrice;
    public String levelName;
}
