/*
 * Represents one menu function in the shape the Function interface expects: its id, parent id and
 * group id, order index, name, icon and router address, plus its nested groups. messageCount and
 * messageContent are stored, but no interface method here returns them.
 */
package com.solnorix.phantom.plugin.agent.bean;

import android.view.View;

import com.solnorix.admin.commons.bean.Function;

import java.util.List;

public class FunctionBean implements Function<FunctionGroupBean> {

    public long id;
    public long parentId;
    /**
     * getGroupId returns this field, so the function's group comes from currentGroupId.
     */
    public long currentGroupId;
    public int index;
    public int messageCount;
    public String name;
    public String iconUrl;
    public String routerUrl;
    public String messageContent;
    public List<FunctionGroupBean> functionGroupBeanList;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public long getParentId() {
        return parentId;
    }

    @Override
    public long getGroupId() {
        return currentGroupId;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    @Deprecated
    public View getView() {
        // Always returns null, so a caller that needs a view must build it from the other fields.
        return null;
    }

    @Override
    public String getRouterPath() {
        return routerUrl;
    }

    @Override
    public List<FunctionGroupBean> getFunctionGroupList() {
        return functionGroupBeanList;
    }
}
