/*
 * Holds the buttons a SwipeMenuCreator adds; SwipeRow reads items in this order to build one image
 * view per button.
 */
package com.melravex.bicycleshop.view.custom.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The items of one row's menu, in order from left to right. */
public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
