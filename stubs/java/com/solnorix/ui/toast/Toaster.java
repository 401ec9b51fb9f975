// Stand-in for the host's UI library: a singleton that shows short toasts.
package com.solnorix.ui.toast;

import android.text.TextUtils;
import android.widget.Toast;

import com.solnorix.utils.ContextHolder;

public final class Toaster {

    private static final Toaster INSTANCE = new Toaster();

    private Toaster() {
    }

    public static Toaster getInstance() {
        return INSTANCE;
    }

    /**
     * Null or empty messages are ignored.
     */
    public void show(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(ContextHolder.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
