/*
 * One shared instance answers whether the host service is registered and fetches single online
 * config values by key.
 */
package com.solnorix.plugincommons.config;

import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;

/**
 * Host overrides per HostKey name, read from the host's online config.
 */
public class RemoteConfig {

    private static final RemoteConfig instance = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return instance;
    }

    public boolean isAvailable() {
        // This looks up registration under the name hostService, so callers can test it before
        // calling getValue.
        return CommunicationServiceManager.getService("hostService") != null;
    }

    public String getValue(String key) {
        // Null is passed as the fallback for a key that the host config lacks.
        return HostServiceClient.getInstance().getOnlineConfig(key, null);
    }
}
