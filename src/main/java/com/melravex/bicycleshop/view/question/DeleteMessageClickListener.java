/*
 * Maps a swipe-menu click to a delete: the row position picks the MessageBean whose msgId is sent,
 * and the position is passed on so the row can be removed after the reply.
 */
package com.melravex.bicycleshop.view.question;

import com.melravex.bicycleshop.view.custom.swipemenulistview.OnMenuItemClickListener;
import com.melravex.bicycleshop.view.custom.swipemenulistview.SwipeMenu;

/**
 * 菜单项单击监听
 */
class DeleteMessageClickListener implements OnMenuItemClickListener{
	final MessageFragment fragment;
	
	DeleteMessageClickListener(MessageFragment messageFragment){
		this.fragment = messageFragment;
	}
	
	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		// The menu index is not checked, and MessageMenuCreator adds only the delete item.
		fragment.deleteMessage(fragment.messages.get(position).msgId, position);
	}
}
