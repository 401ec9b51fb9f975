/*
 * Process-wide singleton that keeps the last AgentUserBaseInfo set on it and answers role checks
 * from it.
 */
package com.solnorix.phantom.plugin.agent.manager;

import com.solnorix.phantom.plugin.agent.bean.AgentUserBaseInfo;

public class AgentUserManager {
    private static final AgentUserManager instance = new AgentUserManager();
    private AgentUserBaseInfo userInfo;

    private AgentUserManager() {
    }

    public static AgentUserManager getInstance() {
        return instance;
    }

    public void setUserInfo(AgentUserBaseInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isClerk() {
        // Returns false until setUserInfo receives a non-null value, and again after
        // setUserInfo(null); isHighLevelAgent behaves the same way.
        return userInfo != null && userInfo.isClerk();
    }

    public boolean isHighLevelAgent() {
        return userInfo != null && userInfo.isHighLevelAgent();
    }
}
