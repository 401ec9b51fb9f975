/*
 * A stateless singleton whose methods all go through callHost, which resolves "hostService" anew
 * on every call and passes the arguments on by method name. Each public method is a thin wrapper
 * that names a host method and casts or parses the answer. Primitive arguments arrive boxed, so a
 * long id reaches the host as a Long.
 */
package com.solnorix.plugin.admin.commons.osgi;

import android.app.Activity;

import com.solnorix.host.ConfigurationService;
import com.solnorix.host.HostService;
import com.solnorix.json.JsonUtil;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;
import com.solnorix.plugin.admin.commons.bean.AdminUserProfile;
import com.solnorix.plugin.admin.commons.constant.SelectImageMode;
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
            // The service is not cached, so a host that registers later is still found.
            IService service = CommunicationServiceManager.getService("hostService");
            // A missing service is turned into an exception, so it goes through the same logging
            // path as a failed call.
            if (service == null) throw new Exception("service is null");
            return service.call(method, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, including a missing service, yields null.
        return null;
    }

    public String getOnlineConfig(String key, String def) {
        Object value = callHost("getOnlineConfig", key, def);
        // A null answer, whether from a failure or from the host, gives def. The cast sits outside
        // callHost's catch, so a non-String answer throws ClassCastException to the caller.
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
    public ResultSessionModel getQaSession() {
        // The host's "isQaEnv" answer is read as a JSON string and mapped onto ResultSessionModel.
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
        // The id is boxed to a Long before it reaches the host.
        return (String) callHost("getRegionName", id);
    }

    /**
     * Opens a host router url, e.g. wlqq://activity/KEY?a=b.
     */
    public void openRouterUrl(String url) {
        callHost("openRouterUrl", url);
    }

    /**
     * Opens a host router url from a screen, e.g. wlqq://activity/common_web?url=...
     */
    public void openRouter(Activity activity, String url) {
        callHost("openRouter", activity, url);
    }

    /**
     * Opens a function's router path; the id and name are the host's function.
     */
    public void openRouter(long id, String name, String routerPath) {
        callHost("openRouterUrl", routerPath);
    }

    /**
     * Opens a host router url whose screen answers in onActivityResult with requestCode.
     */
    public void openRouterForResult(Activity activity, String url, int requestCode) {
        // The activity is sent along so the host can start the screen for a result from it.
        callHost("openRouterForResult", activity, url, requestCode);
    }

    public void registerRoute(String key, String path) {
        callHost("registerRoute", key, path);
    }

    /**
     * The logged-in user as the host gives it, JSON {id, type}; null without a host.
     */
    public AdminUserProfile getUserProfile() {
        return JsonUtil.getInstance().fromJson((String) callHost("getUserProfile"), AdminUserProfile.class);
    }

    /**
     * The host's region picker; its result's "data" extra holds the picked Region as JSON.
     */
    public void choosePlace(Activity activity, boolean showCountry, boolean showCounty, boolean multiple,
                            int requestCode) {
        // The three booleans and the request code are boxed and passed in this order.
        callHost("choosePlace", activity, showCountry, showCounty, multiple, requestCode);
    }

    /**
     * The host's image picker: callback.onData(path) gets the picked image's local file.
     */
    public void selectImage(Activity activity, SelectImageMode mode, boolean first, String bizDir,
                            String localFileName, HostService.Callback callback) {
        // The mode goes as its name string, not as the enum itself.
        callHost("selectImage", activity, mode.name(), first, bizDir, localFileName, callback);
    }

    public void callPhone(Activity activity, boolean direct, String number) {
        callHost("callPhone", activity, direct, number);
    }

    /**
     * The user's function groups; callback.onData gets them as a JSON list.
     */
    public void requestFunctionGroups(long id, HostService.Callback callback) {
        // The id is boxed to a Long, and the callback object is handed to the host as is.
        callHost("requestFunctionGroups", id, callback);
    }
}
