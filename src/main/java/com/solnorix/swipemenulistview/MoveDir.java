/*
 * NONE means the axis is not decided yet; X is a horizontal swipe and Y a vertical scroll.
 */
package com.solnorix.swipemenulistview;

/**
 * The axis a gesture moves along, chosen once per gesture.
 */
public enum MoveDir {
    NONE, X, Y
}
