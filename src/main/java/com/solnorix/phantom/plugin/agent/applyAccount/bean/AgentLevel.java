/*
 * Holds one agent level, an id and a name, as a selectable item whose shown name is levelName and
 * which never reports itself as selected.
 */
package com.solnorix.phantom.plugin.agent.applyAccount.bean;

import com.solnorix.plugin.admin.commons.bean.SelectableItem;

import java.io.Serializable;

public class AgentLevel implements SelectableItem, Serializable {

    public int levelId;
    public String levelName;

    @Override
    public String getName() {
        return levelName;
    }

    @Override
    public boolean isSelect() {
        return false;
    }
}
