/*
 * Getters only. getFunctionId links the group to its owning function, and getFunctionList gives
 * its entries.
 */
package com.solnorix.admin.commons.bean;

import java.util.List;

/**
 * A titled group of function entries of type F, under the function getFunctionId names.
 */
public interface FunctionGroup<F> {
    long getId();

    String getName();

    int getIndex();

    long getFunctionId();

    boolean isShowName();

    List<F> getFunctionList();
}
