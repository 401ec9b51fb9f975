/*
 * Holds one industry choice, an id and a name, as a selectable item; getName returns industryName
 * and isSelect always returns false.
 */
package com.solnorix.phantom.plugin.agent.applyAccount.bean;

import com.solnorix.plugin.admin.commons.bean.SelectableItem;

import java.io.Serializable;

public class AgentIndustryBean implements SelectableItem, Serializable {

    public int industryId;
    public String industryName;

    @Override
    public String getName() {
        return industryName;
    }

    @Override
    public boolean isSelect() {
        return false;
    }
}
