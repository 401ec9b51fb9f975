// Stand-in for the host's HTTP library: one API call POSTed to host + dispatchPath, whose JSON reply
// is parsed into the task's Type and handed to the listener on the main thread.
package com.solnorix.host.client.http.wlqq;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Wire protocol: POST to host + dispatchPath with the fields api (the method), params (JSON of the
 * params map), appId, appVersionName and appVersionCode, form-urlencoded, or multipart/form-data
 * with one file part per "file://" param. The reply is {"status":"OK","content":...} or
 * {"status":"ERROR","errorCode":"..","errorMsg":".."}.
 */
public abstract class WlqqTask<T> {

    private static final int TIMEOUT_MILLIS = 15000;

    private static final String FILE_PREFIX = "file://";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final String host;
    private final String method;
    private final String dispatchPath;
    private final Type type;
    private Map<String, Object> params;
    private WlqqTaskListener<T> listener;

    /**
     * Only host, method, params, dispatchPath and type are used; the flags and extra are ignored.
     */
    public WlqqTask(String host, String hostKey, String method, Map<String, Object> params,
                    boolean secure, boolean b2, boolean secure2, String dispatchPath,
                    boolean b3, boolean b4, Object extra, Type type) {
        this.host = host;
        this.method = method;
        this.params = params;
        this.dispatchPath = dispatchPath;
        this.type = type;
    }

    public void setTaskListener(WlqqTaskListener<T> listener) {
        this.listener = listener;
    }

    public void setTaskParams(Map<String, Object> params) {
        this.params = params;
    }

    public abstract String getPluginApplicationId();

    public abstract String getPluginVersionName();

    public abstract int getPluginVersionCode();

    public boolean isUseCompatibleMode() {
        return false;
    }

    public boolean isSilent() {
        return false;
    }

    /**
     * The stand-in stores no replies: every task, cache on or off, gets the server's current reply.
     */
    protected boolean isCacheEnabled() {
        return false;
    }

    protected boolean isEmptyAllowed() {
        return false;
    }

    /**
     * Sends the request on a new background thread; exactly one listener method is then called on
     * the main thread. Everything the request needs is read here, on the calling thread.
     */
    public void execute() {
        final Request request = new Request();
        request.host = host;
        request.url = (host == null ? "" : host) + (dispatchPath == null ? "" : dispatchPath);
        request.api = method;
        request.params = params;
        request.appId = getPluginApplicationId();
        request.appVersionName = getPluginVersionName();
        request.appVersionCode = getPluginVersionCode();
        request.emptyAllowed = isEmptyAllowed();
        request.type = type;
        final WlqqTaskListener<T> target = listener;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                deliver(target, perform(request));
            }
        }, "WlqqTask");
        thread.setDaemon(true);
        thread.start();
    }

    private void deliver(final WlqqTaskListener<T> target, final Outcome outcome) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (target == null) {
                    return;
                }
                if (outcome.kind == Outcome.SUCCESS) {
                    target.onSuccess((T) outcome.result);
                } else if (outcome.kind == Outcome.ERROR) {
                    target.onError(outcome.code, outcome.message);
                } else {
                    target.onFailure(outcome.status, outcome.message);
                }
            }
        });
    }

    private static Outcome perform(Request request) {
        try {
            if (request.host == null || request.host.isEmpty()) {
                return Outcome.failure(WlqqTaskResult.Status.CANNOT_CONNECT, "cannot connect to server: no host");
            }
            return parse(send(request), request);
        } catch (FailureException e) {
            return Outcome.failure(e.status, e.getMessage());
        } catch (UnknownHostException e) {
            return Outcome.failure(WlqqTaskResult.Status.DNS_ERROR, "dns error: " + e.getMessage());
        } catch (SocketTimeoutException e) {
            return Outcome.failure(WlqqTaskResult.Status.TIMEOUT, "connect server timeout");
        } catch (IOException e) {
            return Outcome.failure(WlqqTaskResult.Status.CANNOT_CONNECT, "cannot connect to server: " + e);
        } catch (RuntimeException e) {
            // Gson's parse errors and anything else unexpected.
            return Outcome.failure(WlqqTaskResult.Status.INTERNAL_ERROR, "internal error: " + e);
        }
    }

    private static String send(Request request) throws IOException, FailureException {
        Map<String, Object> textParams = new LinkedHashMap<>();
        Map<String, File> files = new LinkedHashMap<>();
        if (request.params != null) {
            for (Map.Entry<String, Object> entry : request.params.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof String && ((String) value).startsWith(FILE_PREFIX)) {
                    File file = new File(((String) value).substring(FILE_PREFIX.length()));
                    if (!file.isFile()) {
                        throw new FailureException(WlqqTaskResult.Status.INTERNAL_ERROR, "file not found: " + file);
                    }
                    files.put(entry.getKey(), file);
                } else {
                    textParams.put(entry.getKey(), value);
                }
            }
        }

        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("api", nullToEmpty(request.api));
        fields.put("params", GSON.toJson(textParams));
        fields.put("appId", nullToEmpty(request.appId));
        fields.put("appVersionName", nullToEmpty(request.appVersionName));
        fields.put("appVersionCode", String.valueOf(request.appVersionCode));

        byte[] body;
        String contentType;
        if (files.isEmpty()) {
            contentType = "application/x-www-form-urlencoded; charset=UTF-8";
            body = formBody(fields);
        } else {
            String boundary = "----WlqqTaskBoundary" + Long.toHexString(System.nanoTime());
            contentType = "multipart/form-data; boundary=" + boundary;
            body = multipartBody(boundary, fields, files);
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new FailureException(WlqqTaskResult.Status.SERVER_ERROR, "HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            try {
                return new String(readAll(in), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static Outcome parse(String body, Request request) {
        JsonElement root = JsonParser.parseString(body);
        if (!root.isJsonObject()) {
            return Outcome.failure(WlqqTaskResult.Status.INTERNAL_ERROR, "reply is not a JSON object");
        }
        JsonObject reply = root.getAsJsonObject();
        String status = stringOrNull(reply.get("status"));
        if ("ERROR".equals(status)) {
            return Outcome.error(stringOrNull(reply.get("errorCode")), stringOrNull(reply.get("errorMsg")));
        }
        if (!"OK".equals(status)) {
            return Outcome.failure(WlqqTaskResult.Status.INTERNAL_ERROR, "unknown reply status: " + status);
        }

        JsonElement content = reply.get("content");
        if (content != null && content.isJsonNull()) {
            content = null;
        }
        Type type = request.type;
        if (type == Void.class || type == void.class) {
            return Outcome.success(null);
        }
        if (type == String.class) {
            if (content == null) {
                return Outcome.success(null);
            }
            return Outcome.success(content.isJsonPrimitive() ? content.getAsString() : content.toString());
        }
        if (content == null) {
            if (request.emptyAllowed) {
                return Outcome.success(null);
            }
            return Outcome.failure(WlqqTaskResult.Status.INTERNAL_ERROR, "empty content");
        }
        return Outcome.success(GSON.fromJson(content, type));
    }

    private static byte[] formBody(Map<String, String> fields) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(field.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        return builder.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] multipartBody(String boundary, Map<String, String> fields, Map<String, File> files)
            throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            writeUtf8(out, "--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + field.getKey() + "\"\r\n"
                    + "\r\n"
                    + field.getValue() + "\r\n");
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            writeUtf8(out, "--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + file.getKey()
                    + "\"; filename=\"" + file.getValue().getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n"
                    + "\r\n");
            InputStream in = new FileInputStream(file.getValue());
            try {
                out.write(readAll(in));
            } finally {
                in.close();
            }
            writeUtf8(out, "\r\n");
        }
        writeUtf8(out, "--" + boundary + "--\r\n");
        return out.toByteArray();
    }

    private static void writeUtf8(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    private static String stringOrNull(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * What execute() read from the task before going to the background thread.
     */
    private static final class Request {
        String host;
        String url;
        String api;
        Map<String, Object> params;
        String appId;
        String appVersionName;
        int appVersionCode;
        boolean emptyAllowed;
        Type type;
    }

    /**
     * The single result of one execute(): success, business error or failure.
     */
    private static final class Outcome {
        static final int SUCCESS = 0;
        static final int ERROR = 1;
        static final int FAILURE = 2;

        int kind;
        Object result;
        String code;
        String message;
        WlqqTaskResult.Status status;

        static Outcome success(Object result) {
            Outcome outcome = new Outcome();
            outcome.kind = SUCCESS;
            outcome.result = result;
            return outcome;
        }

        static Outcome error(String code, String message) {
            Outcome outcome = new Outcome();
            outcome.kind = ERROR;
            outcome.code = code;
            outcome.message = message;
            return outcome;
        }

        static Outcome failure(WlqqTaskResult.Status status, String message) {
            Outcome outcome = new Outcome();
            outcome.kind = FAILURE;
            outcome.status = status;
            outcome.message = message;
            return outcome;
        }
    }

    private static final class FailureException extends Exception {
        final WlqqTaskResult.Status status;

        FailureException(WlqqTaskResult.Status status, String message) {
            super(message);
            this.status = status;
        }
    }
}
