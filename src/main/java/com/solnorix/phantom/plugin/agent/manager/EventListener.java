/*
 * Callback that EventBus calls with each dispatched event name and its payload.
 */
package com.solnorix.phantom.plugin.agent.manager;

public interface EventListener {
    void onEvent(String event, Object data);
}
