/*
 * Process-wide registry that maps event names to lists of listeners. When dispatch names an event,
 * it calls each listener for that event synchronously on the calling thread, in the order they
 * were registered. Callers pair addListener with removeListener, using the same event name and the
 * same listener.
 */
package com.solnorix.phantom.plugin.agent.manager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public class EventBus {
    private static final EventBus instance = new EventBus();
    /**
     * WeakHashMap holds its String keys weakly, so the list for an event lasts only while that key
     * string is strongly reachable elsewhere.
     */
    private final WeakHashMap<String, ArrayList<EventListener>> listeners = new WeakHashMap<>();

    public static EventBus getInstance() {
        return instance;
    }

    public void dispatch(String event, Object data) {
        // Dispatching an unknown event, or one whose listeners have all been removed, does
        // nothing.
        if (!listeners.isEmpty() && listeners.containsKey(event)) {
            ArrayList<EventListener> eventListeners = listeners.get(event);
            if (!eventListeners.isEmpty()) {
                for (EventListener eventListener : eventListeners) {
                    eventListener.onEvent(event, data);
                }
            }
        }
    }

    /**
     * Duplicates are kept: adding the same listener twice makes dispatch call it twice.
     */
    public void addListener(String event, EventListener listener) {
        if (listeners.containsKey(event)) {
            ArrayList<EventListener> eventListeners = listeners.get(event);
            eventListeners.add(listener);
        } else {
            ArrayList<EventListener> eventListeners = new ArrayList<>();
            eventListeners.add(listener);
            listeners.put(event, eventListeners);
        }
    }

    public void removeListener(String event, EventListener listener) {
        // Removes only the first entry equal to listener, so one of two duplicate registrations
        // stays; a list that ends up empty stays in the map.
        if (listeners.containsKey(event)) {
            ArrayList<EventListener> eventListeners = listeners.get(event);
            Iterator<EventListener> iterator = eventListeners.iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = iterator.next();
                if (eventListener.equals(listener)) {
                    iterator.remove();
                    return;
                }
            }
        }
    }
}
