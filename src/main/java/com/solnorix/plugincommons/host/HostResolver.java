/*
 * Parses the table once in the constructor into a map, then answers each lookup from that map.
 */
package com.solnorix.plugincommons.host;

import java.util.HashMap;
import java.util.Map;

/**
 * One bundled host table, text of entries "KEY=host" separated by commas, semicolons or line
 * breaks.
 */
class HostResolver {

    private final Map<String, String> hosts = new HashMap<>();

    HostResolver(String configText) {
        // Splitting on runs of commas, semicolons and whitespace means no key or host can contain
        // them; "A=x.com, B=y.com" gives two entries.
        for (String entry : configText.split("[,;\\s]+")) {
            int split = entry.indexOf('=');
            // split > 0 skips pieces with no '=' or an empty key; a repeated key keeps its last
            // value.
            if (split > 0) {
                hosts.put(entry.substring(0, split).trim(), entry.substring(split + 1).trim());
            }
        }
    }

    /**
     * Null for a key the table does not hold.
     */
    String resolve(String key) {
        return hosts.get(key);
    }
}
