/*
 * Holds one parameter as a key, a value and a description.
 */
package com.solnorix.phantom.plugin.agent.bean;

import java.io.Serializable;

public class ParamsBean implements Serializable {

    public String desc;
    public String key;
    public String value;
}
