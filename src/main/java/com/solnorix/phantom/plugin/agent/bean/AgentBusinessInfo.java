/*
 * Holds an agent's business details: region and address, vehicle plate data, card type and name,
 * province, city and county ids, identity card and licence fields kept as strings, and the
 * driver's name and phone.
 */
package com.solnorix.phantom.plugin.agent.bean;

import java.io.Serializable;

public class AgentBusinessInfo implements Serializable {

    public String region;
    public String addr;
    public String plateNumber;
    public String plateColor;
    public String travelLicense;

    public String cardType;
    public String cardName;
    public long provinceId;
    public long cityId;
    public long countyId;
    public String idcardPositive;
    public String idcardBack;
    public String drivingLicense;
    public int plateNumberType;

    public String driverName;

    public String phone;
}
