/*
 * Static only, with a private constructor so it cannot be instantiated.
 */
package com.solnorix.admin.commons.countdown;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Money amounts given as text, shown with two decimals and a unit.
 */
public final class MoneyFormatter {

    private MoneyFormatter() {
    }

    /**
     * E.g. ("120.5", "元") gives "120.50元". The amount must be a decimal number.
     */
    public static String format(String amount, String unit) {
        // BigDecimal parses the trimmed text, so " 120.5 " works, while text that is not a number
        // throws NumberFormatException. %.2f rounds half-up, so "1.005" gives "1.01".
        return String.format(Locale.US, "%.2f", new BigDecimal(amount.trim())) + unit;
    }
}
