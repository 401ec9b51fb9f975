/*
 * Mutable item that exposes its name and selected flag through the commons SelectableItem
 * interface; position is stored, but neither getter reads it.
 */
package com.solnorix.phantom.plugin.agent.bean;

public class SelectableItem implements com.solnorix.plugin.admin.commons.bean.SelectableItem {

    public String name;

    public int position;

    public boolean selected;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isSelect() {
        return selected;
    }
}
