/*
 * Maps a HostKey to a base URL for the plugin. A static initializer builds resolvers from string
 * resources chosen by the host's wallet environment; getHost then prefers a value from
 * RemoteConfig and falls back to a resolver's default. When the host reports an environment, that
 * single resolver is used whatever useDebugHosts says. When it reports none, both debug and
 * release resolvers are built and useDebugHosts picks between them. Each resolver is built from
 * the text of one string resource and answers resolve calls by key name.
 */
package com.solnorix.plugincommons.host;

import android.content.Context;
import android.text.TextUtils;

import com.solnorix.host.ConfigurationService;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.plugincommons.config.RemoteConfig;
import com.solnorix.utils.ContextHolder;
import com.solnorix.utils.StringCodec;

public class HostProvider {
    /**
     * Read only when the host reported no environment; by default that case uses the debug
     * resolver.
     */
    public static boolean useDebugHosts = true;
    private static HostResolver activeHost;
    private static HostResolver debugHost;
    private static HostResolver fallbackHost;

    static {
        final Context context = ContextHolder.getContext();
        ConfigurationService.PluginWalletEnv env = HostServiceClient.getInstance().fetchHostEnv();
        if (env != null) {
            if (ConfigurationService.PluginWalletEnv.DEV == env) {
                activeHost = createDebugHost(context);
            } else if (ConfigurationService.PluginWalletEnv.TEST == env) {
                activeHost = createTestHost(context);
            } else {
                activeHost = createReleaseHost(context);
            }
            debugHost = null;
            fallbackHost = null;
        } else {
            activeHost = null;
            debugHost = createDebugHost(context);
            fallbackHost = createReleaseHost(context);
        }
    }

    public static String getHost(HostKey key) {
        String value = null;
        if (RemoteConfig.getInstance().isAvailable()) {
            value = RemoteConfig.getInstance().getValue(key.key);
        }
        if (TextUtils.isEmpty(value)) {
            value = getDefaultHost(key);
            if (!TextUtils.isEmpty(value) && !value.startsWith("http://") && !value.startsWith("https://")) {
                value = "http://" + value;
            }
        }
        StringCodec.debug("HostProvider", "getHost " + value);
        return value;
    }

    public static String getDefaultHost(HostKey key) {
        return resolveHost(key, useDebugHosts);
    }

    private static String resolveHost(HostKey key, boolean useDebugHosts) {
        // activeHost wins whenever it is set; the flag passed in matters only in the
        // no-environment case.
        final String k = key.key;
        if (activeHost != null) {
            return activeHost.resolve(k);
        }
        if (useDebugHosts) {
            return debugHost.resolve(k);
        }
        return fallbackHost.resolve(k);
    }

    private static HostResolver createDebugHost(Context context) {
        final String configText = context.getResources().getString(debugHostsResId(context));
        StringCodec.debug("HostProvider", String.format("init debug host %s", configText));
        return new HostResolver(configText);
    }

    private static int debugHostsResId(Context context) {
        // getIdentifier looks the resource up by name in the app's package and returns 0 when none
        // exists; getString(0) then throws Resources.NotFoundException.
        return context.getResources().getIdentifier("debug_hosts", "string", context.getPackageName());
    }

    private static HostResolver createTestHost(Context context) {
        // A missing test_hosts resource makes the test environment fall back to the debug
        // resolver, so the class initializer does not fail.
        try {
            final String configText = context.getResources().getString(getTestHostsResId(context));
            StringCodec.debug("HostProvider", String.format("init test host %s", configText));
            return new HostResolver(configText);
        } catch (Exception e) {
            return createDebugHost(context);
        }
    }

    private static int getTestHostsResId(Context context) {
        return context.getResources().getIdentifier("test_hosts", "string", context.getPackageName());
    }

    private static HostResolver createReleaseHost(Context context) {
        final String configText = context.getResources().getString(getReleaseHostsResId(context));
        StringCodec.debug("HostProvider", String.format("init release host %s", configText));
        return new HostResolver(configText);
    }

    private static int getReleaseHostsResId(Context context) {
        return context.getResources().getIdentifier("release_hosts", "string", context.getPackageName());
    }

    /**
     * Each key string is used both as the RemoteConfig key and as the key passed to the resolver,
     * so both sources are looked up under the same name.
     */
    public static class HostKey {
        public static final HostKey HOST = new HostKey("HOST");
        public static final HostKey SSO = new HostKey("SSO");
        public static final HostKey LOC = new HostKey("LOC");
        public static final HostKey PUSH = new HostKey("PUSH");
        public static final HostKey QOS = new HostKey("QOS");
        public static final HostKey PAY_URL = new HostKey("PAY_URL");
        public static final HostKey VOIP = new HostKey("VOIP");
        public static final HostKey SMS = new HostKey("SMS");
        public static final HostKey UC = new HostKey("UC");
        public static final HostKey DCS = new HostKey("DCS");
        public static final HostKey COUPON = new HostKey("COUPON");
        public static final HostKey UOMS_MNG = new HostKey("UOMS_MNG");
        public static final HostKey OPC = new HostKey("OPC");
        public static final HostKey UL_LOG = new HostKey("UL_LOG");
        public static final HostKey MALL_API = new HostKey("MALL_API");
        public static final HostKey PAKING = new HostKey("PAKING");
        public static final HostKey VEH = new HostKey("VEH");
        public static final HostKey MTA = new HostKey("MTA");

        public final String key;

        public HostKey(String key) {
            this.key = key;
        }
    }
}
