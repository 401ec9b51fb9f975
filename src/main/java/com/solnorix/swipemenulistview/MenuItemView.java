/*
 * Builds one TextView button per menu title in a horizontal row, each as wide as its text plus
 * padding and as tall as the row. Buttons report back to the adapter with this view rather than a
 * number, and the adapter reads the row through getPosition. SwipeMenuAdapter updates that
 * position each time the view is reused.
 */
package com.solnorix.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The menu of one row: a button for each item of its SwipeMenu. A tap on a button reports the
 * row's position and the item's index to the adapter.
 */
public class MenuItemView extends LinearLayout {
    /**
     * The position is set on every getView, so a recycled menu reports the row it now shows.
     */
    private int position;

    MenuItemView(Context context, final SwipeMenu menu, final SwipeMenuAdapter adapter) {
        super(context);
        // 20dp of side padding is converted to pixels for the display density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        for (int i = 0; i < menu.items.size(); i++) {
            // A final copy of the loop index, because the listener needs to capture a value that
            // does not change.
            final int index = i;
            TextView item = new TextView(context);
            item.setText(menu.items.get(i));
            item.setTextColor(Color.WHITE);
            item.setBackgroundColor(Color.RED);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, 0, padding, 0);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing the view instead of a position means the position is read at click
                    // time, after any rebinding.
                    adapter.onItemClick(MenuItemView.this, menu, index);
                }
            });
            addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The position of the row in the caller's adapter.
     */
    public int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }
}
