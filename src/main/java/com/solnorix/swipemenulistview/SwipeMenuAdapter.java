/*
 * Every ListAdapter query except getView goes straight to the wrapped adapter, so counts, ids,
 * view types and observers are those of the caller's data. getView builds each wrapper once and
 * then reuses it. createMenu runs only for new wrappers, so a wrapper's menu titles never change.
 * Subclasses supply createMenu and onItemClick; onItemClick receives the MenuItemView, whose
 * getPosition gives the row.
 */
package com.solnorix.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Wraps the caller's adapter: each row view comes back inside a SwipeItemView with the menu that
 * createMenu filled for it. A tap on a menu button goes to onItemClick.
 */
public abstract class SwipeMenuAdapter implements ListAdapter {
    private final Context context;
    private final ListAdapter adapter;

    public SwipeMenuAdapter(Context context, ListAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    public abstract void createMenu(SwipeMenu menu);

    public abstract void onItemClick(MenuItemView view, SwipeMenu menu, int index);

    /**
     * A recycled row is closed and handed its old row view to rebind; a new row gets a new menu.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeItemView item;
        if (convertView instanceof SwipeItemView) {
            item = (SwipeItemView) convertView;
            // Closing first means a row reused for another position never shows the previous row's
            // open menu.
            item.closeItem();
            // The old content view is passed as convertView so the wrapped adapter can rebind it;
            // setContentView keeps it if the same view comes back.
            item.setContentView(adapter.getView(position, item.getContentView(), parent));
        } else {
            // Only new wrappers get a menu, so createMenu runs once per wrapper view, not once per
            // position.
            SwipeMenu menu = new SwipeMenu();
            createMenu(menu);
            item = new SwipeItemView(adapter.getView(position, null, parent),
                    new MenuItemView(context, menu, this));
        }
        // This is set on both paths so menu clicks report the row the wrapper now shows.
        item.getMenuView().setPosition(position);
        return item;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers register on the wrapped adapter, so its data-change notices reach the list
        // directly.
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        // View types pass through, so ListView hands back a wrapper of the same type, whose
        // content the wrapped adapter built for that type.
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
