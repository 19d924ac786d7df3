/*
 * Parses the JSON replies the app receives and decides whether each one succeeded. On failure,
 * isSuccess picks a message, shows it on the main thread and passes the error code to
 * LoginManager.
 */
package com.melravex.bicycleshop.entity;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.model.ErrorMessages;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.view.account.LoginManager;

import org.json.JSONObject;

/**
 * Reads the server's reply envelope {"success", "result", "errorCode", "message"}.
 */
public class ResultUtil {

	public static class Result {
		public boolean success;
		public String errorCode;
		public String message;
		public Object result;
	}

	/**
	 * True on success. Otherwise the error code's text (or failMsg) is shown, except for a
	 * session that expired, which logs in again silently; the codes LoginManager knows are handed
	 * to it. May be called on a worker thread.
	 */
	public static boolean isSuccess(final MainActivity activity, String json, String failMsg) {
		String code = null;
		try {
			JSONObject reply = new JSONObject(json);
			if (reply.optBoolean("success")) {
				return true;
			}
			// A missing or null errorCode, and JSON that does not parse, leave code null, so only
			// failMsg can be shown.
			code = reply.isNull("errorCode") ? null : reply.getString("errorCode");
		} catch (Exception e) {
		}
		String text = code == null ? null : ErrorMessages.getInstance().getMessages().get(code);
		// Example: errorCode "E1" with text in ErrorMessages shows that text; without text it
		// shows failMsg; code "010035" without text shows nothing.
		if (text == null && !"010035".equals(code)) {
			text = failMsg;
		}
		if (!TextUtils.isEmpty(text)) {
			final String toast = text;
			// Posted to the main looper because a toast needs the UI thread and this method may
			// run on a worker.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					CommonUtils.showLongToast(activity, toast);
				}
			});
		}
		if (code != null) {
			LoginManager.handleRelogin(activity, code);
		}
		return false;
	}

	/**
	 * The text for an error code, or a general one for a code without its own.
	 */
	public static String errorPrompt(String code) {
		String text = ErrorMessages.getInstance().getMessages().get(code);
		return text == null ? "操作失败!" : text;
	}

	public static boolean hasSuccessFlag(String json) {
		try {
			// Checks only the flag: no toast, no relogin, and text that does not parse counts as
			// false.
			return new JSONObject(json).optBoolean("success");
		} catch (Exception e) {
			return false;
		}
	}
}
