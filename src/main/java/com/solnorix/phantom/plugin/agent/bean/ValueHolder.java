/*
 * Immutable wrapper around a single value, which may be null and is fixed at construction.
 */
package com.solnorix.phantom.plugin.agent.bean;

import android.support.annotation.Nullable;

public class ValueHolder<M> {

    private final M value;

    public ValueHolder(@Nullable M value) {
        this.value = value;
    }

    public M getValue() {
        return this.value;
    }

}
