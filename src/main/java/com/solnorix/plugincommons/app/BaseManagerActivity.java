/*
 * Adds module tracking to the activity lifecycle: each resume reports the module through
 * ReporterBridge with no extra values, and each pause reports it again with getExtraValues and
 * then hides the soft keyboard. Subclasses name the module by overriding getModuleName and
 * getAlias, which default to empty strings.
 */
package com.solnorix.plugincommons.app;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solnorix.plugin.reporter.ReporterBridge;

import java.util.HashMap;

public abstract class BaseManagerActivity extends BaseUtilsActivity {

    @Override
    protected void onResume() {
        super.onResume();

        ReporterBridge.ModuleTracker.trackModule(getModuleName(), getAlias(), getClassName());
    }

    @Override
    protected void onPause() {
        super.onPause();

        ReporterBridge.ModuleTracker.trackModuleWithValues(getModuleName(), getAlias(), getClassName(), getExtraValues());
        hideKeyboard();
    }

    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected String getAlias() {
        return "";
    }

    protected String getModuleName() {
        return "";
    }

    /**
     * Uses the runtime class, so each subclass reports its own fully qualified name.
     */
    protected String getClassName() {
        return getClass().getName();
    }

    protected HashMap<String, String> getExtraValues() {
        return null;
    }
}
