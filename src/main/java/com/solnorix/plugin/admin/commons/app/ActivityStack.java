/*
 * A single eager instance shared by the plug-in. Activities are pushed when created and removed
 * when destroyed, and duplicates are allowed.
 */
package com.solnorix.plugin.admin.commons.app;

import android.app.Activity;

import java.util.Stack;

/**
 * The plugin's open activities, pushed on create and popped on destroy.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    /**
     * java.util.Stack is a Vector, so each push and remove is synchronized.
     */
    private final Stack<Activity> activities = new Stack<Activity>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void push(Activity activity) {
        activities.push(activity);
    }

    /**
     * Removes the given activity wherever it stands, not only from the top.
     */
    public void pop(Activity activity) {
        // remove(Object) drops only the first match counted from the bottom, so an activity pushed
        // twice stays in once. An activity that is not present is ignored.
        activities.remove(activity);
    }
}
