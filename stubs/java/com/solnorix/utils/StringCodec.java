// Stand-in for the maker's shared utility library: its logger, writing to android.util.Log.
package com.solnorix.utils;

import android.util.Log;

public final class StringCodec {

    private static final String DEFAULT_TAG = "solnorix";

    private StringCodec() {
    }

    public static void log(String msg) {
        Log.i(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
