/*
 * Coordinates one special message at a time for the main activity. fetch starts
 * SpecialMessageFetcher, its handler calls showMessage with the result, and the dialog's listener
 * calls markRead, which starts ReadReporter. The worker threads and handler share lastMsgId and
 * dialogShown here, and the flag blocks new fetches and dialogs while one is open.
 */
package com.melravex.bicycleshop.e;

import android.os.Handler;

import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.entity.person.MessageBean;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.DateUtils;
import com.melravex.bicycleshop.view.custom.dialog.ConfirmDialog;

public class SpecialMessageManager {

	public static final String QUERY_URL = AppConfig.SERVER_URL + "/outlet/system/querySpecialMessage.do";
	public static final String READ_URL_TEMPLATE = AppConfig.SERVER_URL + "/outlet/system/updateSpecialRead/{0}.do";

	MainActivity activity;

	private static SpecialMessageManager instance;

	Handler handler = new SpecialMessageHandler(this);
	int lastMsgId;
	boolean dialogShown;

	private SpecialMessageManager(MainActivity activity) {
	    this.activity = activity;
	}
	
	/**
	 * The activity from the first call is kept; later calls return the same instance and ignore
	 * their argument.
	 */
	public static SpecialMessageManager getInstance(MainActivity activity) {
	    if (instance == null) {
	        instance = new SpecialMessageManager(activity);
	    }
	    
	    return instance;
	}
	
	// fetch
	public void fetch() {
		if (!dialogShown && activity != null) {
			new SpecialMessageFetcher(this).start();
		}
	}

	// mark read
	final void markRead() {
		// lastMsgId stays 0 until a fetch stores an id, and ids of 0 or below are never reported.
		if (activity != null && lastMsgId > 0) {
			new ReadReporter(this).start();
		}
	}

	// the dialog
	void showMessage(MessageBean message) {
		if (!dialogShown && message != null) {
			ConfirmDialog dialog = new ConfirmDialog(activity);
			dialog.setCancelable(false);
			// The body is the message text followed on a second line by its creation time,
			// formatted with DateUtils.dateFormat.
			dialog.setContent("温馨提示", message.getContent() + "\n" + DateUtils.formatMillis(DateUtils.dateFormat, message.getCreateTime()), "确定");
			dialog.setCallback(new SpecialMessageDialogListener(this, dialog));
			
			dialogShown = true;
		}
	}

}
