/*
 * Called once per new SwipeRow, so each row view gets its own menu instance.
 */
package com.melravex.bicycleshop.view.custom.swipemenulistview;

/** Fills the menu that a swipe reveals on a row. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
