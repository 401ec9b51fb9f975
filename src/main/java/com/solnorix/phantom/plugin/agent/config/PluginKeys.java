package com.solnorix.phantom.plugin.agent.config;

import com.solnorix.plugincommons.host.HostProvider;

/**
 * Host keys shared across the plugin; each one wraps a fixed uppercase name.
 */
public class PluginKeys {

    public final static HostProvider.HostKey hermesApiKey = new HostProvider.HostKey("HERMES-API");
    public final static HostProvider.HostKey etcKey = new HostProvider.HostKey("ETC");
    public final static HostProvider.HostKey plutusKey = new HostProvider.HostKey("PLUTUS");
    public final static HostProvider.HostKey ploutoKey = new HostProvider.HostKey("PLOUTO");
}
