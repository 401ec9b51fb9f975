/*
 * Getters only. The ids tie an entry to its parent and its group, getIndex gives its place, and
 * getFunctionGroupList holds its nested groups.
 */
package com.solnorix.admin.commons.bean;

import android.view.View;

import java.util.List;

/**
 * One entry of the host's function menu; G is the type of the groups nested under it.
 */
public interface Function<G> {
    long getId();

    long getParentId();

    long getGroupId();

    int getIndex();

    String getName();

    String getIconUrl();

    View getView();

    String getRouterPath();

    List<G> getFunctionGroupList();
}
