/*
 * Maps plate color codes 0 to 6 to constants that carry a localized label, with a lookup by code
 * that falls back to YELLOW.
 */
package com.solnorix.phantom.plugin.agent.bean;

import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.utils.ContextHolder;

public enum PlateColor {
    /**
     * Labels are read from string resources when the enum class initializes, so ContextHolder must
     * already hold a context before PlateColor is first touched.
     */
    BLUE(0, ContextHolder.getContext().getString(R.string.label_blue)),
    YELLOW(1, ContextHolder.getContext().getString(R.string.label_yellow)),
    BLACK(2, ContextHolder.getContext().getString(R.string.label_black)),
    WHITE(3, ContextHolder.getContext().getString(R.string.label_white)),
    GREEN(4, ContextHolder.getContext().getString(R.string.label_green)),
    YELLOW_GREEN(5, ContextHolder.getContext().getString(R.string.label_yellow_green)),
    BLUE_WHITE(6, ContextHolder.getContext().getString(R.string.label_blue_white));

    public final int color;
    /**
     * Holds the localized label, apart from Enum.name(), which still returns the identifier such
     * as BLUE_WHITE.
     */
    public final String name;

    PlateColor(int color, String name) {
        this.color = color;
        this.name = name;
    }

    public static PlateColor fromColor(int color) {
        for (PlateColor value : PlateColor.values()) {
            if (color == value.color) {
                return value;
            }
        }
        // Any code outside 0 to 6 yields YELLOW and never null, e.g. fromColor(9) returns YELLOW.
        return PlateColor.YELLOW;
    }
}
