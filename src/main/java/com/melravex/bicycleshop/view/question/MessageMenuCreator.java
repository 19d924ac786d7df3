/*
 * Builds the swipe menu for each message row: a single item with a solid color background, the
 * message_delete icon and a width of 75 dp.
 */
package com.melravex.bicycleshop.view.question;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.custom.swipemenulistview.SwipeMenu;
import com.melravex.bicycleshop.view.custom.swipemenulistview.SwipeMenuCreator;
import com.melravex.bicycleshop.view.custom.swipemenulistview.SwipeMenuItem;

/**
 * 左滑侧边菜单
 */
class MessageMenuCreator implements SwipeMenuCreator{
	final MessageFragment fragment;
	
	MessageMenuCreator(MessageFragment messageFragment){
		this.fragment = messageFragment;
	}
	
	@Override
	public void create(SwipeMenu menu) {
		SwipeMenuItem deleteItem = new SwipeMenuItem(
				fragment.getActivity());
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F,
				0x25)));
		// dpToPx truncates the scaled value, so at density 1.5 the width is 112 px rather than
		// 112.5.
		deleteItem.setWidth(fragment.dpToPx(75));
		deleteItem.setIcon(R.drawable.message_delete);
		menu.addMenuItem(deleteItem);
	}
}
