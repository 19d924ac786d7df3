/*
 * Sends one message delete as a GET and reports back through MessageFragment's handler. It sends
 * code 2 with the body and the row position in arg1, or code 3 if the call throws.
 */
package com.melravex.bicycleshop.view.question;

import android.os.Message;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.RequestCallback;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;

/**
 * 删除消息
 */
class DeleteMessageTask implements RequestCallback{
	final MessageFragment fragment;
	
	final int msgId;
	final int position;
	
	DeleteMessageTask(MessageFragment messageFragment, int msgId, int position){
		this.fragment = messageFragment;
		this.msgId = msgId;
		this.position = position;
	}
	
	public void execute(HttpRequest request) {
		try {
			// The id goes into the path, so msgId 42 requests .../outlet/system/msg/delV1/42.do.
			String result = HttpHelper.get(fragment.deleteRequest, AppConfig.SERVER_URL + "/outlet/system/msg/delV1/" + msgId + ".do");
			Message message = Message.obtain();
			message.what = 2;
			message.obj = result;
			// MessageHandler removes the row at this index, so it matches the deleted message only
			// while messages keeps its order until the reply arrives.
			message.arg1 = position;
			fragment.handler.sendMessage(message);
			
			LogUtils.logResult(request, result);
		} catch (Exception e) {
			fragment.handler.sendEmptyMessage(3);
			LogUtils.logError(request, e);
			
			ErrorReporter.report(e);
		}
	}
}
