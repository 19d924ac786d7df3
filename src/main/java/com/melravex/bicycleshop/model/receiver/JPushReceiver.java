/*
 * Receives the push service's broadcasts and branches on the intent action. Only a tapped
 * notification starts anything: it opens MainActivity with the broadcast's extras. Registration,
 * message-received and notification-received actions are matched but post or start nothing.
 * Rich-push callbacks and connection changes are only logged, and any other action is logged as
 * unhandled.
 */
package com.melravex.bicycleshop.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.model.MyApplication;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    static String TAG = "JPush";

    Ringtone r;
    private Context context= MyApplication.getAppContext();
    @Override
    public void onReceive(Context context, Intent intent) {
        // Read once and shared by the branches that use extras; the registration and open branches
        // pass it on without a null check.
        Bundle bundle = intent.getExtras();
        String brand = Build.MANUFACTURER;

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {


        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

            //打开自定义的Activity
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

            Intent i = new Intent(context, MainActivity.class);
            i.putExtras(bundle);
            // NEW_TASK is required because a receiver's context is not an Activity; CLEAR_TOP
            // reuses an existing MainActivity by dropping the activities above it.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // A broadcast without this extra is logged as disconnected (false).
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

}
