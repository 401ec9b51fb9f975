/*
 * Holds one call record: the call time as a long, plus the result, response and detail as text.
 */
package com.solnorix.phantom.plugin.agent.bean;

import java.io.Serializable;

public class AgentRecordBean implements Serializable {

    public long callTime;
    public String callResult;
    public String callResponse;
    public String callDetail;

}
