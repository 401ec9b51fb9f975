/*
 * One argument-free callback per load of the next page.
 */
package com.solnorix.swipemenulistview;

/**
 * Told when a SwipeMenuListView is scrolled to its footer and should load the next page.
 */
public interface OnFooterRefreshListener {
    void onFooterRefresh();
}
