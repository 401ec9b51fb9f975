/*
 * Serializable pair of a plate number string and an integer plate number type.
 */
package com.solnorix.phantom.plugin.agent.bean;

import java.io.Serializable;

public class PlateNumberInfo implements Serializable {

    public String plateNumber;

    public int plateNumberType;

}
