/*
 * Gives plugin activities a toast from a string resource through the shared Toaster, plus two tags
 * taken from the runtime class, so each subclass gets its own names without overriding anything.
 */
package com.solnorix.plugincommons.app;

import android.support.v4.app.FragmentActivity;

import com.solnorix.ui.toast.Toaster;

/**
 * Small helpers every plugin screen shares: toasts and the tags for logs and fragments.
 */
public abstract class BaseUtilsActivity extends FragmentActivity {

    protected void showToast(int resId) {
        Toaster.getInstance().show(getString(resId));
    }

    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    /**
     * The fully qualified name, so two screens with the same simple name still get different
     * fragment tags.
     */
    protected String getFragmentTag() {
        return getClass().getName();
    }
}
