/*
 * init builds one equal-width cell per tab and marks the starting tab. The owner then has to
 * report pager movement: onScrolled during a drag only moves the mark, while onSwitched records
 * the new tab and tells the listener. A tap only moves the pager, so the mark follows only when
 * those calls arrive.
 */
package com.solnorix.phantom.plugin.agent.activity.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The pager's tab row: one cell a TabItem (its title, and its count when there is one), the current
 * tab marked; a tap moves the pager and tells the listener the tab's id and the one before.
 */
public class TitleIndicator extends LinearLayout {

    public interface TabChangeListener {
        void onTabChanged(int id, int preId);
    }

    private List<TabItem> tabs;
    private ViewPager pager;
    private TabChangeListener listener;
    /**
     * Starts at 0, so the first onSwitched compares against tab 0.
     */
    private int current;

    public TitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void init(int currentTab, List<TabItem> tabs, ViewPager pager) {
        this.tabs = tabs;
        this.pager = pager;
        // Old cells are removed, so calling init again rebuilds the row instead of adding to it.
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TabItem tab = tabs.get(i);
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 24, 0, 24);
            // A tab with count 3 reads "title(3)", and a count of 0 or less shows only the title.
            cell.setText(tab.count > 0 ? tab.title + "(" + tab.count + ")" : tab.title);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the pager is moved here. The mark and the listener are updated when the
                    // owner calls onSwitched.
                    TitleIndicator.this.pager.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 gives every cell an equal share of the row.
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // If currentTab is not 0 and a listener is already set, it fires with tab 0's id as the
        // previous one.
        onSwitched(currentTab);
    }

    public void setTabChangeListener(TabChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The pager's absolute offset: the tab whose page covers the most of the screen is marked.
     */
    public void onScrolled(int scrollX) {
        // Before layout the width is 0, and the check below then skips marking to avoid dividing
        // by zero.
        int pageWidth = pager.getWidth() + pager.getPageMargin();
        if (pageWidth > 0) {
            // With pages 1080 wide and no margin, scrollX 600 gives 0.56, which rounds to tab 1.
            // current and the listener are left untouched.
            mark(Math.round((float) scrollX / pageWidth));
        }
    }

    public void onSwitched(int position) {
        int previous = current;
        current = position;
        mark(position);
        // The listener fires only on a real change, so repeating the same position stays silent.
        if (listener != null && previous != position) {
            listener.onTabChanged(tabs.get(position).id, tabs.get(previous).id);
        }
    }

    private void mark(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView cell = (TextView) getChildAt(i);
            boolean selected = i == position;
            // The TabItem's selected flag is updated along with the cell. A position outside the
            // range marks no tab.
            tabs.get(i).selected = selected;
            cell.setSelected(selected);
            cell.setTextColor(selected ? Color.rgb(0x1E, 0x88, 0xE5) : Color.DKGRAY);
            cell.setBackgroundColor(selected ? Color.rgb(0xE3, 0xF2, 0xFD) : Color.WHITE);
        }
    }
}
