/*
 * Holds a card's code, name and description, plus a flag for whether it is selected.
 */
package com.solnorix.phantom.plugin.agent.bean;

import java.io.Serializable;

public class CardInfo implements Serializable{
    public String code;
    public String name;
    public String desc;
    public boolean isSelected;
}
