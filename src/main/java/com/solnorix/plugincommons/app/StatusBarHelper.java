/*
 * The constructor adds the overlay once, so each helper made for an activity adds one more view.
 * The two setters only change that view's visibility and background, and they can be called in any
 * order.
 */
package com.solnorix.plugincommons.app;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solnorix.utils.display.DisplayUtils;

/**
 * Tints a translucent status bar: a view of status bar height laid over the top of the decor view,
 * hidden until the tint is enabled.
 */
public class StatusBarHelper {

    private final View tintView;

    public StatusBarHelper(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The view spans the window's width, and its height is the status bar height that
        // DisplayUtils reports for this activity.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.getStatusBarHeight(activity));
        // TOP pins the view to the status bar area instead of the FrameLayout's default top-start
        // corner.
        lp.gravity = Gravity.TOP;
        tintView = new View(activity);
        tintView.setVisibility(View.GONE);
        // It is appended after the decor's existing children, so it draws above them.
        decorView.addView(tintView, lp);
    }

    public void setTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setTintColor(int color) {
        tintView.setBackgroundColor(color);
    }
}
