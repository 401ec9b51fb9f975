/*
 * Single-method callback receiving one result; AgentDataCache delivers its lists through it.
 */
package com.solnorix.phantom.plugin.agent.helper;

public interface ValueCallback<T> {
    void onResult(T result);
}
