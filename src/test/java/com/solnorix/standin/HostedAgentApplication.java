/*
 * Boots StandIns before the plug-in's own onCreate runs, so the routes and services it registers
 * reach a host and server that already exist.
 */
package com.solnorix.standin;

import com.solnorix.phantom.plugin.agent.app.AgentPluginApplication;

/**
 * The plug-in's application as the tests' host loads it: the server and host stand-ins are up
 * before the plug-in's own onCreate registers its routes and services with the host.
 */
public class HostedAgentApplication extends AgentPluginApplication {

    @Override
    public void onCreate() {
        StandIns.boot();
        super.onCreate();
    }
}
