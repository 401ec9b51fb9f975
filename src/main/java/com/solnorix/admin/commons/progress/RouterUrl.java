/*
 * Static only. Keys are appended as given, and only the values are encoded.
 */
package com.solnorix.admin.commons.progress;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds router URLs such as wlqq://activity/KEY?a=b.
 */
public final class RouterUrl {

    private RouterUrl() {
    }

    /**
     * Appends params to base as a query, each value URL-encoded in UTF-8.
     */
    public static String build(String base, Map<String, String> params) {
        StringBuilder url = new StringBuilder(base);
        // A base that already holds a query is continued with '&'. For example, "a?x=1" with {y:
        // "b c"} gives "a?x=1&y=b+c", since URLEncoder writes a space as '+'.
        char separator = base.indexOf('?') < 0 ? '?' : '&';
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Parameters follow the map's iteration order. An empty map returns the base
                // unchanged.
                url.append(separator).append(param.getKey()).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                separator = '&';
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return url.toString();
    }
}
