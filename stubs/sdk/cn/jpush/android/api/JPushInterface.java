// Stand-in for the JPush SDK's JPushInterface: a stable id and local notifications; pushes are broadcasts that a run sends.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import cn.jpush.android.data.JPushLocalNotification;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    private static final String TAG = "JPush";
    private static BasicPushNotificationBuilder defaultBuilder;

    public static void init(Context context) {
        // Only logs here; the real SDK starts its push service and registers the device at this
        // call.
        Log.d(TAG, "init");
    }

    // Derived from the package name; empty without a context.
    public static String getRegistrationID(Context context) {
        if (context == null) {
            return "";
        }
        // The real SDK returns an id assigned by the JPush server after registration; this one is
        // the same on every call for a given package.
        return String.format("%016x", (long) context.getPackageName().hashCode() & 0xffffffffL);
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause");
    }

    public static void addLocalNotification(Context context, JPushLocalNotification ln) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder nb;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("jpush", "通知", NotificationManager.IMPORTANCE_DEFAULT));
            nb = new Notification.Builder(context, "jpush");
        } else {
            nb = new Notification.Builder(context);
        }
        int icon = defaultBuilder != null && defaultBuilder.statusBarDrawable != 0
                ? defaultBuilder.statusBarDrawable : context.getApplicationInfo().icon;
        nb.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(ln.title).setContentText(ln.content);
        Notification n = nb.build();
        if (defaultBuilder != null) {
            n.flags |= defaultBuilder.notificationFlags;
            n.defaults = defaultBuilder.notificationDefaults;
        }
        // Shown at once; broadcastTime, builderId and extras are never read, while the real SDK
        // schedules the notification for broadcastTime.
        nm.notify((int) ln.notificationId, n);
    }
}
