/*
 * Keeps a process-wide debug flag taken from the host's wallet environment; initEnv sets it and
 * points HostProvider at debug hosts whenever the environment is not production.
 */
package com.solnorix.plugin.admin.commons.task;

import com.solnorix.host.ConfigurationService;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.plugincommons.host.HostProvider;

public class BaseDispatchTask {

    private static boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }

    public static void initEnv() {
        debug = !isProduction();
        HostProvider.useDebugHosts = debug;
    }

    private static boolean isProduction() {
        ConfigurationService.PluginWalletEnv walletEnv = HostServiceClient.getInstance().fetchWalletEnv();
        // A missing environment counts as production, so debug stays false.
        return walletEnv == null || walletEnv == ConfigurationService.PluginWalletEnv.PRO;
    }

}
