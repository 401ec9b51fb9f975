/*
 * Inflates its layout, measures itself once to learn its natural height, and hides above the list
 * by a negative top padding of that height. The arrow and the spinner are toggled separately.
 * showProgress and hideProgress also move the whole header into view or back out, overriding any
 * padding set while pulling.
 */
package com.solnorix.swipemenulistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The pull-to-refresh header, built from listview_head. At rest a top padding of -triggerHeight
 * tucks it above the list; SwipeMenuListView sets the padding while it is pulled.
 */
public class HeaderView extends LinearLayout {
    /**
     * The header's natural height: pulling it fully into view arms the refresh.
     */
    int triggerHeight;
    /**
     * The field is package-visible so other classes in this package can change the tip text.
     */
    TextView tipsText;
    private final ImageView arrow;
    private final ProgressBar progress;

    public HeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(AppResourceIds.LayoutIds.listview_head, this, true);
        tipsText = findViewById(AppResourceIds.ViewIds.head_tipsTextView);
        arrow = findViewById(AppResourceIds.ViewIds.head_arrowImageView);
        progress = findViewById(AppResourceIds.ViewIds.head_progressBar);
        // getMeasuredHeight only has a value after a measure pass, and no layout has run yet at
        // construction.
        SwipeMenuListView.measureView(this);
        triggerHeight = getMeasuredHeight();
        // For example, a 60px header gets top padding -60, which moves its content up by its full
        // height, so nothing shows.
        setPadding(0, -triggerHeight, 0, 0);
    }

    /**
     * Shows the spinner, with the whole header in view while the refresh runs.
     */
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
        setPadding(0, 0, 0, 0);
    }

    /**
     * Hides the spinner and tucks the header back above the list.
     */
    public void hideProgress() {
        progress.setVisibility(View.GONE);
        setPadding(0, -triggerHeight, 0, 0);
    }

    public void showArrow() {
        arrow.setVisibility(View.VISIBLE);
    }

    public void hideArrow() {
        arrow.setVisibility(View.GONE);
    }
}
