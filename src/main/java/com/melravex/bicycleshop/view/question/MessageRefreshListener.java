/*
 * Load-more footer for the message list. loadMore marks the fragment as past its first load, shows
 * the footer's loading text and requests the next page.
 */
package com.melravex.bicycleshop.view.question;

import android.content.Context;
import android.widget.ListView;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.custom.LoadMoreFooter;

/**
 * 消息加载更多监听
 */
class MessageRefreshListener extends LoadMoreFooter {
	final MessageFragment fragment;
	
	MessageRefreshListener(MessageFragment messageFragment, Context context, ListView listView) {
		super(context, listView);
		this.fragment = messageFragment;
	}
	
	@Override
	public void loadMore() {
		fragment.loaded = true;
		fragment.loadingHelper.setLoadingState(true, fragment.activity.getResources().getString(R.string.bg_load));
		// Pre-increments the page, so with page at 0 the request is for page 1.
		fragment.loadMessages(++fragment.page);
	}

}
