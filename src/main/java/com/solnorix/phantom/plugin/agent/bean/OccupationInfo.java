/*
 * Holds one industry choice. Unlike AgentIndustryBean, it stores a selection flag that isSelect
 * returns, so a list can show an entry as already chosen.
 */
package com.solnorix.phantom.plugin.agent.bean;

import com.solnorix.plugin.admin.commons.bean.SelectableItem;

import java.io.Serializable;

public class OccupationInfo implements SelectableItem, Serializable {

    public String industryName;
    public int industryId;
    public boolean isSelect;

    @Override
    public String getName() {
        return industryName;
    }

    @Override
    public boolean isSelect() {
        return isSelect;
    }

}
