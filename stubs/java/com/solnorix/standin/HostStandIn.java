// Stands in for the host app that loads the plug-in: registers the host services the plug-in
// calls by name ("hostService", "AppService", "AgentService") and answers them from the
// settings file standin/host-settings.json; every back-end host key points at the server stand-in.
package com.solnorix.standin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solnorix.host.ConfigurationService;
import com.solnorix.host.HostService;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;
import com.solnorix.utils.ContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HostStandIn {

    private static final String[] SERVER_KEYS = {"HERMES-API", "ETC", "PLUTUS", "PLOUTO"};

    private final JsonObject settings;
    private final Map<String, String> onlineConfig = new HashMap<>();
    private final List<String> trackRecords = new ArrayList<>();
    private final Map<String, String> routes = new LinkedHashMap<>();
    private volatile boolean exitRequested;

    private HostStandIn(JsonObject settings, String serverBaseUrl) {
        this.settings = settings;
        JsonObject config = settings.getAsJsonObject("onlineConfig");
        if (config != null) {
            for (Map.Entry<String, JsonElement> entry : config.entrySet()) {
                onlineConfig.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        for (String key : SERVER_KEYS) {
            onlineConfig.put(key, serverBaseUrl);
        }
    }

    public static HostStandIn install(String serverBaseUrl) {
        HostStandIn host = new HostStandIn(loadSettings(), serverBaseUrl);
        CommunicationServiceManager.registerService(new HostServiceStandIn(host));
        CommunicationServiceManager.registerService(new AppServiceStandIn(host));
        CommunicationServiceManager.registerService(new AgentServiceStandIn(host));
        return host;
    }

    /** What hostServiceMethod received, one "key|type|json" a call. */
    public List<String> trackRecords() {
        synchronized (trackRecords) {
            return new ArrayList<>(trackRecords);
        }
    }

    public boolean exitRequested() {
        return exitRequested;
    }

    /** The user profile the host gives; a test may change it. */
    public JsonObject profile() {
        return settings.getAsJsonObject("profile");
    }

    private String profileText(String key) {
        JsonElement value = profile().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private ConfigurationService.PluginWalletEnv environment() {
        return ConfigurationService.PluginWalletEnv.valueOf(settings.get("environment").getAsString());
    }

    private static JsonObject loadSettings() {
        InputStream in = HostStandIn.class.getClassLoader().getResourceAsStream("standin/host-settings.json");
        if (in == null) {
            throw new IllegalStateException("standin/host-settings.json is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("host settings unreadable", e);
        }
    }

    @PhantomService(name = "hostService", version = 1)
    public static final class HostServiceStandIn {
        private final HostStandIn host;

        HostServiceStandIn(HostStandIn host) {
            this.host = host;
        }

        @RemoteMethod(name = "hostServiceMethod")
        public String hostServiceMethod(String key, int type, String json, Object extra) {
            synchronized (host.trackRecords) {
                host.trackRecords.add(key + "|" + type + "|" + json);
            }
            return "{\"status\":1,\"msg\":\"\",\"data\":\"\"}";
        }

        /** An absent or empty entry gives def, so the plug-in falls back to its own value. */
        @RemoteMethod(name = "getOnlineConfig")
        public String getOnlineConfig(String key, String def) {
            String value = host.onlineConfig.get(key);
            return value == null || value.isEmpty() ? def : value;
        }

        @RemoteMethod(name = "fetchWalletEnv")
        public ConfigurationService.PluginWalletEnv fetchWalletEnv() {
            return host.environment();
        }

        @RemoteMethod(name = "fetchHostEnv")
        public ConfigurationService.PluginWalletEnv fetchHostEnv() {
            return host.environment();
        }

        /** No QA session here. */
        @RemoteMethod(name = "isQaEnv")
        public Object isQaEnv() {
            return null;
        }

        @RemoteMethod(name = "getSession")
        public String getSession() {
            return host.settings.get("session").getAsString();
        }

        @RemoteMethod(name = "getUserProfile")
        public String getUserProfile() {
            return host.profile().toString();
        }

        @RemoteMethod(name = "registerRoute")
        public void registerRoute(String key, String path) {
            synchronized (host.routes) {
                host.routes.put(key, path);
            }
        }

        /**
         * Region ids carry their parents, two digits a level (province 11, city 1101, county
         * 110105): the name runs from the province down, one level a word; null if unknown.
         */
        @RemoteMethod(name = "getRegionName")
        public String getRegionName(long id) {
            JsonObject regions = host.settings.getAsJsonObject("regions");
            if (!regions.has(String.valueOf(id))) {
                return null;
            }
            StringBuilder name = new StringBuilder();
            for (long level = id >= 100000 ? 10000 : id >= 1000 ? 100 : 1; level >= 1; level /= 100) {
                JsonElement part = regions.get(String.valueOf(id / level));
                if (part != null) {
                    name.append(name.length() == 0 ? "" : " ").append(part.getAsString());
                }
            }
            return name.toString();
        }

        /**
         * Opens wlqq://activity/KEY?a=b: a KEY that registerRoute named as an intent to its
         * activity, each query parameter a String extra; any other KEY is a host screen, an
         * ACTION_VIEW intent of the url.
         */
        @RemoteMethod(name = "openRouterUrl")
        public void openRouterUrl(String url) {
            ContextHolder.getContext().startActivity(intentFor(url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        @RemoteMethod(name = "openRouter")
        public void openRouter(Activity activity, String url) {
            activity.startActivity(intentFor(url));
        }

        /** The host screen answers through the activity's onActivityResult, as a run or test gives it. */
        @RemoteMethod(name = "openRouterForResult")
        public void openRouterForResult(Activity activity, String url, int requestCode) {
            activity.startActivityForResult(intentFor(url), requestCode);
        }

        /** The host's region picker: its result's "data" extra is a Region JSON {id, name}. */
        @RemoteMethod(name = "choosePlace")
        public void choosePlace(Activity activity, boolean showCountry, boolean showCounty, boolean multiple,
                                int requestCode) {
            activity.startActivityForResult(intentFor("wlqq://activity/choose_place"), requestCode);
        }

        /** The picked image is standin/picture.png, copied to the cache as bizDir/localFileName. */
        @RemoteMethod(name = "selectImage")
        public void selectImage(Activity activity, String mode, boolean first, String bizDir, String localFileName,
                                HostService.Callback callback) throws IOException {
            File file = new File(new File(activity.getCacheDir(), bizDir), localFileName);
            file.getParentFile().mkdirs();
            try (InputStream in = HostStandIn.class.getClassLoader().getResourceAsStream("standin/picture.png");
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            // The host app sets up Universal Image Loader, which the plug-in shows picked images with.
            if (!ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
            }
            callback.onData(file.getPath());
        }

        @RemoteMethod(name = "callPhone")
        public void callPhone(Activity activity, boolean direct, String number) {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
        }

        /** The settings' function groups, as a JSON list. */
        @RemoteMethod(name = "requestFunctionGroups")
        public void requestFunctionGroups(long id, HostService.Callback callback) {
            callback.onData(host.settings.get("functionGroups").toString());
        }

        private Intent intentFor(String url) {
            Uri uri = Uri.parse(url);
            String path;
            synchronized (host.routes) {
                path = host.routes.get(uri.getLastPathSegment());
            }
            if (path == null) {
                return new Intent(Intent.ACTION_VIEW, uri);
            }
            Intent intent = new Intent();
            intent.setClassName(ContextHolder.getContext(), path.substring(path.indexOf('/') + 1));
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
            return intent;
        }
    }

    @PhantomService(name = "AppService", version = 1)
    public static final class AppServiceStandIn {
        private final HostStandIn host;

        AppServiceStandIn(HostStandIn host) {
            this.host = host;
        }

        @RemoteMethod(name = "exitApp")
        public void exitApp() {
            host.exitRequested = true;
        }
    }

    @PhantomService(name = "AgentService", version = 1)
    public static final class AgentServiceStandIn {
        private final HostStandIn host;

        AgentServiceStandIn(HostStandIn host) {
            this.host = host;
        }

        @RemoteMethod(name = "getAgentName")
        public String getAgentName() {
            return host.profileText("name");
        }

        @RemoteMethod(name = "getAgentMobile")
        public String getAgentMobile() {
            return host.profileText("mobile");
        }
    }
}
