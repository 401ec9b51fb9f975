/*
 * Subclasses implement only onListItemClick. onItemClick passes all four arguments through
 * unchanged.
 */
package com.solnorix.admin.commons.result;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands a list row click to onListItemClick.
 */
public abstract class OnListItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onListItemClick(parent, view, position, id);
    }

    public abstract void onListItemClick(AdapterView<?> parent, View view, int position, long id);
}
