// Stand-in for the host app's API: ConfigurationService, used here only for its environment enum.
package com.solnorix.host;

public interface ConfigurationService {

    enum PluginWalletEnv {
        DEV, TEST, PRO
    }
}
