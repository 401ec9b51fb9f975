/*
 * Calls host services by name through CommunicationServiceManager: exitApp on AppService, and the
 * agent's name and mobile number on AgentService. Any exception, including a failed String cast,
 * is printed and swallowed, so the getters then return an empty string.
 */
package com.solnorix.phantom.plugin.agent.helper;

import com.solnorix.phantom.communication.CommunicationServiceManager;

public class AgentServiceBridge {

    public static void exitApp() {
        try {
            CommunicationServiceManager.getService("AppService").call("exitApp");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String getAgentName() {
        String name = "";
        try {
            name = (String) CommunicationServiceManager.getService("AgentService").call("getAgentName");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    public static String getAgentMobile() {
        String mobile = "";
        try {
            mobile = (String) CommunicationServiceManager.getService("AgentService").call("getAgentMobile");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mobile;
    }

}
