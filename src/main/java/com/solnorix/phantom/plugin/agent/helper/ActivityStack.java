/*
 * Keeps one process-wide list of open activities so they can all be finished together. addActivity
 * keeps each activity only once, in first-added order, and removeActivity drops it. finishAll
 * finishes every listed activity that is not already finishing, then empties the list.
 */
package com.solnorix.phantom.plugin.agent.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private List<Activity> activityList = new ArrayList<Activity>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        if (activityList.contains(activity)) {
            activityList.set(activityList.indexOf(activity), activity);
        } else {
            activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public void finishAll() {
        for (Activity activity : activityList) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }

        activityList.clear();
    }
}
