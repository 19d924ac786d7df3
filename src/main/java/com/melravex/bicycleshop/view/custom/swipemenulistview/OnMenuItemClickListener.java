/*
 * Callback that SwipeMenuListView calls after a menu button is tapped and the row has been closed.
 */
package com.melravex.bicycleshop.view.custom.swipemenulistview;

/** A tap on item index of the menu revealed on the row at position (adapter position). */
public interface OnMenuItemClickListener {
    void onMenuItemClick(int position, SwipeMenu menu, int index);
}
