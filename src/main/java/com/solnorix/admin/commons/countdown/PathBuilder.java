/*
 * Static only, with a private constructor so it cannot be instantiated.
 */
package com.solnorix.admin.commons.countdown;

/**
 * Joins strings in order, e.g. a route path from package, "/" and class name.
 */
public final class PathBuilder {

    private PathBuilder() {
    }

    /**
     * The parts one after another; a null part is written as "null", as string concatenation does.
     */
    public static String build(String... parts) {
        StringBuilder builder = new StringBuilder();
        // Parts are appended with no separator, so a "/" between them has to be passed as a part
        // of its own.
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
