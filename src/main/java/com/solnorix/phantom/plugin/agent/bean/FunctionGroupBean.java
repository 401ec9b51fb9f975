/*
 * Represents a group of menu functions in the shape the FunctionGroup interface expects, holding
 * its id, name, order index, a flag for showing its name, and its member functions.
 */
package com.solnorix.phantom.plugin.agent.bean;

import com.solnorix.admin.commons.bean.FunctionGroup;

import java.util.List;

public class FunctionGroupBean implements FunctionGroup<FunctionBean> {

    public long id;
    public long parentFunctionId;
    public int index;
    public String name;
    public boolean showName;
    public List<FunctionBean> functionBeanList;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public long getFunctionId() {
        // getFunctionId reads the owning function's id from parentFunctionId.
        return parentFunctionId;
    }

    @Override
    public boolean isShowName() {
        return showName;
    }

    @Override
    public List<FunctionBean> getFunctionList() {
        return functionBeanList;
    }
}
