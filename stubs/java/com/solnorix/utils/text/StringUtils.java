// Stand-in for the maker's shared utility library: blank-string checks.
package com.solnorix.utils.text;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null, "" and whitespace only.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }
}
