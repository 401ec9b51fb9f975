/*
 * getView inflates a row only when the list view offers none to reuse, tagging the new row with a
 * ViewHolder. It then always passes the row to the subclass's bindView, and bindView's return
 * value is what gets shown. The data list is kept by reference and is the only source for getCount
 * and getItem.
 */
package com.solnorix.admin.commons.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one row layout: rows are inflated once and reused, each row keeps a
 * ViewHolder that caches its views, and subclasses fill a row in bindView. A null list counts
 * as empty; every change to the list redraws it.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * Protected so subclasses can use it in bindView. It is also what the row inflater is built
     * from.
     */
    protected Context context;
    private final int layoutRes;
    /**
     * May be null, in which case getCount reports 0. setData stores the caller's list itself, so
     * later changes to it show after the next notify.
     */
    private List<T> data;

    public BaseListAdapter(Context context, int layoutRes, List<T> data) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.data = data;
    }

    /**
     * Fills the row at position; convertView is the row, holder its view cache.
     */
    public abstract View bindView(int position, View convertView, ViewHolder holder);

    public List<T> getData() {
        return data;
    }

    /** Replaces the list. */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** Adds items after the current ones. */
    public void appendData(List<T> items) {
        // A null list is replaced by a new one first, so appending works on an adapter built with
        // null. Passing null items only triggers the redraw.
        if (data == null) {
            data = new ArrayList<>();
        }
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        // There is no null or range check here, so callers must keep position below getCount().
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself. The parent is still
            // passed so the layout root's params are applied.
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A reused row always carries the holder that was set when this adapter inflated it.
            holder = (ViewHolder) convertView.getTag();
        }
        return bindView(position, convertView, holder);
    }

    /**
     * Finds a row's views by id, each looked up once.
     */
    public class ViewHolder {
        private final View itemView;
        private final SparseArray<View> views = new SparseArray<>();

        ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View findView(int id) {
            View view = views.get(id);
            // A missing id is stored as null, which reads as absent, so that id is looked up again
            // on every call.
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
