/*
 * Declares the HostProvider keys the plugin uses, each built once from a fixed name. ANNUAL_KEY is
 * built from the name PLOUTO, which differs from its field name.
 */
package com.solnorix.phantom.plugin.agent.config;

import com.solnorix.plugincommons.host.HostProvider;

public class PluginKeys {

    public final static HostProvider.HostKey HERMES_API_KEY = new HostProvider.HostKey("HERMES-API");
    public final static HostProvider.HostKey ETC_KEY = new HostProvider.HostKey("ETC");
    public final static HostProvider.HostKey PLUTUS_KEY = new HostProvider.HostKey("PLUTUS");
    public final static HostProvider.HostKey ANNUAL_KEY = new HostProvider.HostKey("PLOUTO");
}
