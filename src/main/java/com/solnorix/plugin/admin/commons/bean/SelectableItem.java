/*
 * Two getters only. The list reads each item's label and mark from the item itself.
 */
package com.solnorix.plugin.admin.commons.bean;

/**
 * An item that ListSelectDialog lists by name, marked when selected.
 */
public interface SelectableItem {
    String getName();

    boolean isSelect();
}
