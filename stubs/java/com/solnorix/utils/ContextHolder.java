// Stand-in for the maker's shared utility library: holds the application Context.
package com.solnorix.utils;

import android.content.Context;

public final class ContextHolder {

    private static Context context;

    private ContextHolder() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        ContextHolder.context = app != null ? app : context;
    }

    public static Context getContext() {
        return context;
    }
}
