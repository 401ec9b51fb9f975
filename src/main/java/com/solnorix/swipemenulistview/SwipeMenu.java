/*
 * A plain list of titles; MenuItemView makes one button per entry, in list order.
 */
package com.solnorix.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu a row uncovers when swiped: the titles of its buttons, in order.
 */
public class SwipeMenu {
    final List<CharSequence> items = new ArrayList<CharSequence>();
}
