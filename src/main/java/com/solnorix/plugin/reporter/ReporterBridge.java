/*
 * Packages plugin tracking data as JSON strings and forwards each one to the host through the
 * communication service registered as "hostService", always under the key "TrackService".
 * ModuleTracker sends module records made of a module name, alias, class name and a values object,
 * and EventTracker sends event records made of an event id, a label and a values object. Each
 * public method builds its JSON first and calls the host only when the build produced a non-empty
 * string. Each passes its own integer type code so the four kinds stay apart, and failures are
 * printed and swallowed, so callers never see an exception.
 */
package com.solnorix.plugin.reporter;

import android.text.TextUtils;

import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;
import com.solnorix.utils.collections.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plugin -> Host 跟踪埋点；
 */
public final class ReporterBridge {

    /**
     * Looks up the host service on every call and invokes its fixed method with the argument array
     * {key, type, json, null}. The preset status -1 JSON string is returned unchanged when the
     * service is missing or the call throws; the explicit throw on a null service routes that case
     * into the same catch. None of the callers in this class read the returned string.
     */
    private static String callHostService(String key, int type, String json) {
        String response = "{\"status\":-1,\"msg\":\"RemoteException\",\"data\":\"\"}";
        try {
            IService service = CommunicationServiceManager.getService("hostService");
            if (service == null) throw new Exception("service is null");
            response = (String) service.call("hostServiceMethod", new Object[]{key, type, json, null});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 模块切换
     */
    public static class ModuleTracker {

        /**
         * 模块切换
         *
         * @param moduleName 模块名称
         * @param alias      别名
         * @param className  类名称
         */
        public static void trackModule(String moduleName, String alias, String className) {
            // Passing null as the extra map still produces a values object, just an empty one.
            String json = buildModuleJson(moduleName, alias, className, null);
            if (!TextUtils.isEmpty(json)) {
                callHostService("TrackService", 1, json);
            }
        }

        /**
         * 模块切换
         *
         * @param moduleName 模块名称
         * @param alias      别名
         * @param className  类名称
         * @param values     附加信息
         */
        public static void trackModuleWithValues(String moduleName, String alias, String className,
                                                 HashMap<String, String> values) {
            String json = buildModuleJson(moduleName, alias, className, values);
            if (!TextUtils.isEmpty(json)) {
                callHostService("TrackService", 2, json);
            }
        }

        /**
         * Returns null only when JSONObject throws, which makes both callers skip the host call. A
         * null name, alias or class name drops that key, since JSONObject.put removes the mapping
         * for a null value. The values object is always written, and it is empty when extra is
         * null or has no entries, so the host can read it unconditionally.
         */
        private static String buildModuleJson(String moduleName, String alias,
                                              String className, HashMap<String, String> extra) {
            String json = null;
            try {
                JSONObject jsonobj = new JSONObject();
                jsonobj.put("moduleName", moduleName);
                jsonobj.put("alias", alias);
                jsonobj.put("className", className);
                JSONObject values = new JSONObject();
                if (!CollectionUtils.isEmpty(extra)) {
                    for (Map.Entry<String, String> entry : extra.entrySet())
                        values.put(entry.getKey(), entry.getValue());
                }
                jsonobj.put("values", values);
                json = jsonobj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }
    }

    /**
     * 自定义事件跟踪
     */
    public static class EventTracker {

        /**
         * 事件埋点
         *
         * @param eventId   事件ID
         * @param eventName 事件名称
         */
        public static void trackEvent(String eventId, String eventName) {
            trackEvent(eventId, eventName, null);
        }

        /**
         * 事件埋点
         *
         * @param eventId     事件ID
         * @param eventName   事件名称
         * @param eventValues 事件附加信息
         */
        public static void trackEvent(String eventId, String eventName, Map<String, String> eventValues) {
            // trackEvent (type 6) and trackEventAlert (type 7) build identical JSON and differ
            // only in the type code.
            String json = buildEventJson(eventId, eventName, eventValues);
            if (!TextUtils.isEmpty(json)) {
                callHostService("TrackService", 6, json);
            }
        }

        /**
         * 事件埋点
         *
         * @param eventId   事件ID
         * @param eventName 事件名称
         */
        public static void trackEventAlert(String eventId, String eventName) {
            trackEventAlert(eventId, eventName, null);
        }

        /**
         * 事件埋点
         *
         * @param eventId     事件ID
         * @param eventName   事件名称
         * @param eventValues 事件附加信息
         */
        public static void trackEventAlert(String eventId, String eventName, Map<String, String> eventValues) {
            String json = buildEventJson(eventId, eventName, eventValues);
            if (!TextUtils.isEmpty(json)) {
                callHostService("TrackService", 7, json);
            }
        }

        private static String buildEventJson(String eventId, String eventName, Map<String, String> eventValues) {
            JSONObject jsonobj = new JSONObject();
            String json = null;
            try {
                jsonobj.put("eventId", eventId);
                // The event name is stored under "label", not under "eventName".
                jsonobj.put("label", eventName);
                JSONObject values = new JSONObject();
                if (!CollectionUtils.isEmpty(eventValues)) {
                    for (Map.Entry<String, String> entry : eventValues.entrySet()) {
                        values.put(entry.getKey(), entry.getValue());
                    }
                }
                jsonobj.put("values", values);
                json = jsonobj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }
    }

}
