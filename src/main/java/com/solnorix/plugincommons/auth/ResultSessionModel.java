/*
 * The two values are exposed through getters only; no setter or constructor here assigns them.
 */
package com.solnorix.plugincommons.auth;

/**
 * The host's QA session, appended to task paths as sid and st.
 */
public class ResultSessionModel {
    private String sid;
    private String st;

    public String getSid() {
        return sid;
    }

    public String getSt() {
        return st;
    }
}
