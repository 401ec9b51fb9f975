/*
 * Pairs a title with the items of one list level shown by ListSelectDialog.
 */
package com.solnorix.plugin.admin.commons.bean;

import java.util.List;

public class TitledList<T> {
    public String title;

    public List<T> list;
}
