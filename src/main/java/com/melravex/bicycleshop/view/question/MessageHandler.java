/*
 * Applies MessageFragment request outcomes. Code 1 is a message page body, code 2 is a delete
 * reply with the row position in arg1, code 3 is a delete call that threw, and code 4 is a page
 * call that threw. Every code first dismisses the loading dialog.
 */
package com.melravex.bicycleshop.view.question;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.ResultUtil;
import com.melravex.bicycleshop.entity.person.MessageBean;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.view.question.adapter.MessageAdapter;

class MessageHandler extends Handler {
	final MessageFragment fragment;
	
	MessageHandler(MessageFragment messageFragment){
		this.fragment = messageFragment;
	}
	
	public void handleMessage(Message msg) {
		fragment.activity.dismissLoading();
		switch (msg.what) {
		case 1:
			if(ResultUtil.isSuccess(fragment.activity, (String)msg.obj, "获取数据失败!")){
				try {
					String result = JsonUtils.getString((String)msg.obj, "result");
					
					if(ResultUtil.isSuccess(fragment.activity, (String)msg.obj, "获取消息列表失败!")){
						// An empty or literal "null" result stops here with a toast, and page is
						// left unchanged.
						if(TextUtils.isEmpty(result) || result.equals("null")){
							CommonUtils.showLongToast(fragment.activity, "没有消息数据!");
							
							break;
						}
						
						// Rows are appended before the size check, and an empty list adds nothing.
						java.util.List<MessageBean> rows = JsonUtils.parseList((String)msg.obj, "result", MessageBean.class);
						fragment.messages.addAll(rows);
						
						// An empty page marks the end of the list. If page 3 comes back empty,
						// page is set to 2, so the next load-more asks for page 3 again.
						if(rows.size() == 0){
							fragment.loadingHelper.showEndMessage(fragment.getResources().getString(R.string.bg_nomessage));
							if (fragment.page > -1) {
								fragment.page--;
							}
							break;
						}
						
						// The adapter is built from the first non-empty page. Later pages notify it.
						if(fragment.messageAdapter == null){
							fragment.messageAdapter = new MessageAdapter(fragment.getContext(), fragment.messages);
							fragment.messageList.setAdapter(fragment.messageAdapter);
							
							fragment.loadingHelper.setLoadingState(false, fragment.getResources().getString(R.string.hint_refresh));
						} else {
							fragment.messageAdapter.notifyDataSetChanged();
							fragment.loadingHelper.setLoadingState(false, fragment.getResources().getString(R.string.hint_refresh));
						}
					}
				} catch (Exception e) {
					// A parse failure steps the counter back the same way an empty page does, but
					// the footer is not updated.
					if (fragment.page > -1) {
						fragment.page--;
					}
					
					ErrorReporter.report(e);
				}
			} else {
				// When ResultUtil.isSuccess rejects the body, the footer shows the no-message text
				// and the counter steps back.
				fragment.loadingHelper.showEndMessage(fragment.getResources().getString(R.string.bg_nomessage));
				if (fragment.page > -1) {
					fragment.page--;
				}
			}
			break;
		case 2:
			if(ResultUtil.isSuccess(fragment.activity, (String)msg.obj, "操作失败!")){
				// remove(int) drops by index, using the position captured when the delete was
				// clicked.
				fragment.messages.remove(msg.arg1);
				fragment.messageAdapter.notifyDataSetChanged();
			}
			break;
		case 3:
			CommonUtils.showLongToast(fragment.activity, "操作失败!");
			break;
		case 4:
			fragment.loadingHelper.setLoadingState(false, fragment.getResources().getString(R.string.hint_network_fail));
			CommonUtils.showLongToast(fragment.activity, "获取数据失败!");
			break;
		}
	}
}
