/*
 * Locale.US keeps '.' as the decimal mark, so 3.456 gives "3.46".
 */
package com.solnorix.phantom.plugin.agent.helper;

import java.util.Locale;

/**
 * Money amounts shown with two decimals, without a unit.
 */
public final class AmountFormatter {

    private AmountFormatter() {
    }

    public static String format(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }
}
