/*
 * Called with an empty SwipeMenu, which is filled before the row's buttons are built.
 */
package com.solnorix.swipemenulistview;

/**
 * Fills the swipe menu of each new row.
 */
public interface MenuCreator {
    void create(SwipeMenu menu);
}
