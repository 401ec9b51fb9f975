package com.solnorix.plugin.admin.commons.osgi;

import com.solnorix.host.ConfigurationService;
import com.solnorix.json.JsonUtil;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;
import com.solnorix.plugincommons.auth.ResultSessionModel;

/**
 * The plugin's side of the host link: each call goes by name to the host's "hostService" through
 * CommunicationServiceManager. Without the host, calls are logged and answer null.
 */
public class HostServiceClient {

    private static final HostServiceClient instance = new HostServiceClient();

    private HostServiceClient() {
    }

    public static HostServiceClient getInstance() {
        return instance;
    }

    private Object callHost(String method, Object... args) {
        try {
            IService service = CommunicationServiceManager.getService("hostService");
            if (service == null) throw new Exception("service is null");
            return service.call(method, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getOnlineConfig(String key, String def) {
        Object value = callHost("getOnlineConfig", key, def);
        return value == null ? def : (String) value;
    }

    public ConfigurationService.PluginWalletEnv fetchWalletEnv() {
        return (ConfigurationService.PluginWalletEnv) callHost("fetchWalletEnv");
    }

    public ConfigurationService.PluginWalletEnv fetchHostEnv() {
        return (ConfigurationService.PluginWalletEnv) callHost("fetchHostEnv");
    }

    /**
     * The QA session as the host gives it, JSON {sid, st}; null outside QA.
     */
    public ResultSessionModel isQaEnv() {
        return JsonUtil.getInstance().fromJson((String) callHost("isQaEnv"), ResultSessionModel.class);
    }

    public String getSession() {
        return (String) callHost("getSession");
    }

    /**
     * The region's name as the host gives it, from province down to the region itself; null if
     * the host has no such region.
     */
    public String getRegionName(long id) {
        return (String) callHost("getRegionName", id);
    }

    /**
     * Opens a host router url, e.g. wlqq://activity/KEY?a=b.
     */
    public void openRouterUrl(String url) {
        callHost("openRouterUrl", url);
    }
}
