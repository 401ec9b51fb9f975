/*
 * String.format uses the default locale. Arguments beyond those the template names are ignored.
 */
package com.solnorix.admin.commons.text;

/**
 * Fills an app name into a string template that holds one %1$s.
 */
public class TextFormatter {

    public static String format(String appName, String template) {
        return String.format(template, appName);
    }
}
