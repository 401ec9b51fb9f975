/*
 * One argument-free callback for each release past the trigger height.
 */
package com.solnorix.swipemenulistview;

/**
 * Told when the header of a SwipeMenuListView is pulled past its trigger and released.
 */
public interface OnHeaderRefreshListener {
    void onHeaderRefresh();
}
