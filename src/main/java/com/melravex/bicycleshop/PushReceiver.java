/*
 * Receives the JPush broadcasts that MainActivity registers for and routes them by action. A
 * custom message carries JSON whose nested custom_content string holds a numeric type, plus an
 * order id and number when the type is 0; these drive dialogs, screen refreshes and role changes.
 * A notification shows its alert text in a dialog, and a registration broadcast stores its id
 * under "regist".
 */
package com.melravex.bicycleshop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.PrefsUtils;
import com.melravex.bicycleshop.util.UserSession;

import org.json.JSONObject;

class PushReceiver extends BroadcastReceiver {
	final MainActivity activity;

	PushReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The registered filter admits only the three JPush actions, so getAction() is expected to
		// be set.
		if (intent.getAction().equals(JPushInterface.ACTION_MESSAGE_RECEIVED)) {
			String message = intent.getExtras().getString(JPushInterface.EXTRA_MESSAGE);

			Log.e(activity.getLocalClassName(), message);

			// These defaults remain for any type other than 0, because only type 0 reads plcId and
			// plcNo.
			String plcNo = "";
			int type = 0;
			int plcId = 0;

			try {
				JSONObject jobj = new JSONObject(message);
				// custom_content is itself a JSON string, so it is parsed a second time. A missing
				// key or bad JSON throws, gets reported, and skips every action below.
				String custom_content = jobj.getString("custom_content");

				JSONObject cc = new JSONObject(custom_content);

				type = cc.getInt("type");
				if (type == 0) {
					plcId = cc.getInt("plcId");
					plcNo = cc.getString("plcNo");
				}

				// In the foreground: type 0 with role 3 and plcId equal to AppConfig.openPolicyId
				// shows the recycle dialog; type 3 refreshes and sets role 2; type 4 only
				// refreshes. In the background only type 3's role change applies.
				if (activity.foreground) {
					if (type == 0 && UserSession.getInstance().getRole() == 3 && plcId == AppConfig.openPolicyId) {
						activity.showOrderRecycledDialog(plcNo);
					} else if (type == 3) {
						activity.refreshOrderFragment();
						UserSession.getInstance().setRole(2);
					} else if (type == 4) {
						activity.refreshOrderFragment();
					}
				} else if (type == 3) {
					UserSession.getInstance().setRole(2);
				}

			} catch (Exception e) {
				ErrorReporter.report(e);
			}
		} else if (intent.getAction().equals(JPushInterface.ACTION_NOTIFICATION_RECEIVED)) {
			try {
				String content = intent.getStringExtra(JPushInterface.EXTRA_ALERT);

				// The dialog appears whether or not the activity is in the foreground.
				activity.showNotificationDialog(content);

				String brand = Build.MANUFACTURER;

				// This one manufacturer also gets an explicit ringtone on top of the
				// notification's default sound.
				if (brand != null && brand.toLowerCase().contains("gionee")) {
					activity.playAlertRingtone();
				}
			} catch (Exception e) {
				ErrorReporter.report(e);
			}
		} else if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = intent.getExtras().getString(JPushInterface.EXTRA_REGISTRATION_ID);

			// Replaces the id saved by initJPush with the one carried by this broadcast.
			PrefsUtils.putString(activity.getApplicationContext(), "regist", regId);
		}
	}
}
