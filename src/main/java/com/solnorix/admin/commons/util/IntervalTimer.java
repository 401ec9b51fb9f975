/*
 * Each instance keeps its own nextClickTime, so two listeners never block each other. onSafeClick
 * runs only when the interval since the last passed click has elapsed.
 */
package com.solnorix.admin.commons.util;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores clicks coming within a short interval of the last one it passed
 * on, so a double tap acts once.
 */
public abstract class IntervalTimer implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500;

    /**
     * Starts at 0, so the first click always passes.
     */
    private long nextClickTime;

    @Override
    public void onClick(View v) {
        // elapsedRealtime is unaffected by wall-clock changes, so the interval holds even if the
        // time is reset.
        long now = SystemClock.elapsedRealtime();
        if (now < nextClickTime) {
            return;
        }
        // Clicks at 0, 300 and 600 ms: the one at 0 passes and sets the limit to 500, the one at
        // 300 is dropped, and the one at 600 passes.
        nextClickTime = now + MIN_CLICK_INTERVAL;
        onSafeClick(v);
    }

    public abstract void onSafeClick(View v);
}
