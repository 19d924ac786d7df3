/*
 * Drives the in-app upgrade flow for MainActivity. checkUpdate cancels any earlier request and
 * submits a new one whose UpgradeRequestCallback posts the response to the main-thread handler,
 * which calls handleCheckResult; a newer version is parsed into upgradeEntity and offered in a
 * ThreeButtonDialog. Starting a download sets downloading and keeps the UpgradeDownloadTask, which
 * feeds progress into updateProgressNotification and on completion calls installApk or
 * notifyDownloadFailed and clears both fields. All notifications share id 1111, so progress,
 * failure and install replace or cancel the same entry.
 */
package com.melravex.bicycleshop.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.version.UpgradeEntity;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.PrefsUtils;
import com.melravex.bicycleshop.view.custom.dialog.ThreeButtonDialog;

import java.io.File;

/**
 * 检查APP版本升级
 */
public class UpgradeManager {

    /**
     * Kept so the next checkUpdate can cancel it and so UpgradeRequestCallback can run it.
     */
    HttpRequest httpRequest;
    MainActivity activity;
    /**
     * 下载链接
     */
    private String downloadUrl;
    /**
     * 是否静默状态
     */
    private boolean silent;
    /**
     * 升级对象
     */
    private UpgradeEntity upgradeEntity;
    /**
     * 通知构建器
     */
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Time of the last progress notification; updates closer than 500 ms to it are skipped.
     */
    private long lastNotifyTime = 0;

    /**
     * 是否正在下载
     */
    boolean downloading;
    /**
     * 下载任务
     */
    DownloadTask downloadTask;
    /**
     * 升级处理器
     */
    Handler handler = new UpgradeHandler(this, Looper.getMainLooper());

    public UpgradeManager(MainActivity activity) {
        this.activity = activity;
    }

    public void handleCheckResult(String result) {
        try {
            // The loading dialog is closed first, whether or not a result arrived; an empty result
            // ends the check with no message.
            activity.dismissLoading();
            if (TextUtils.isEmpty(result)) {
                return;
            }
            String message = JsonUtils.getString(result, "result");
            // The server signals no update by a "result" value reading "null"; any other value is
            // parsed as the nested UpgradeEntity, and parse failures are only printed.
            if (message.equals("null")) {//已经是最新版本
                if (!silent) {
                    CommonUtils.showLongToast(activity, "已经是最新版本!");
                }
            } else {//存在新版本
                upgradeEntity = JsonUtils.parseNestedObject(result, "result", UpgradeEntity.class);
                showUpgradeDialog(upgradeEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置下载链接
     * @param downloadUrl 下载链接
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * 版本更新
     *
     * @param silent      是否静默状态
     * @param downloadURL 请求地址
     */
    public void checkUpdate(boolean silent, String downloadURL) {
        // Stored for handleCheckResult and showUpgradeDialog, which skip their up-to-date toasts
        // when silent.
        this.silent = silent;
        //显示等待窗口
        if (!silent) {
            activity.showLoadingDialog(activity.getResources().getString(R.string.dialog_check_version));
        }
        //取消网络请求
        CommonUtils.cancelRequest(httpRequest);
        //执行网络请求获取版本数据
        httpRequest = new HttpRequest(downloadURL, "VersionManager", new UpgradeRequestCallback(this));
        // Right after submission the check time is stored under "check_Version", however the
        // request later ends.
        activity.submitRequest(httpRequest);
        //保存检查时间
        PrefsUtils.putLong(activity, "check_Version", System.currentTimeMillis());
    }

    /**
     * 获取应用版本名
     *
     * @return 版本名
     */
    public String getVersionName() {
        String versionName = "";
        try {
            // Any lookup failure leaves an empty version name, which then goes into the request
            // URL.
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Do nothing
        }
        return versionName;
    }

    /**
     * 显示升级对话框通知用户
     */
    private void showUpgradeDialog(UpgradeEntity entity) {
        if (entity != null) {
            ThreeButtonDialog dialog = new ThreeButtonDialog(activity);

            // 判断是否为强制升级
            if (entity.getIsForceUpgrade() == 1) {
                String info = "";
                if (entity.getIsEnd() == 1) {//结束进行强制升级
                    info=  "\n\n注意:系统更新，请立即更新版本，否则APP将无法使用!";
                } else {//未结束进行强制升级
                    info = "\n\n注意:系统更新，请在" + com.melravex.bicycleshop.util.DateUtils.formatMillis(com.melravex.bicycleshop.util.DateUtils.dateFormat, entity.getForceUpgradeTime())
                            + "之前更新版本，否则APP将无法使用!";
                }
                dialog.setContent("强制升级 ", entity.getDescription() + info);
            } else {
                dialog.setContent("版本更新 " + entity.getVersionName(), entity.getDescription() + "");
            }

            //更新按钮的单击事件
            dialog.getCancelView().setOnClickListener(new UpgradeConfirmListener(this, dialog, entity));

            // Only a forced upgrade past its end gets a confirm button that finishes the activity;
            // in every other case no listener is set on that button here.
            if (entity.getIsForceUpgrade() == 1 && entity.getIsEnd() == 1) {
                dialog.getConfirmButton().setOnClickListener(new UpgradeCancelListener(this, dialog));
            }
        } else if (!silent) {
            CommonUtils.showLongToast(activity, "已是最新版本");
        }
    }

    /**
     * 启动异步任务进行下载操作
     *
     * @param entity 升级实体
     */
    void startDownload(UpgradeEntity entity) {
        // Set before execute so a second click sees the running download; UpgradeDownloadTask
        // clears it when done.
        downloading = true;
        downloadTask = new UpgradeDownloadTask(this, activity);
        downloadTask.execute(entity);
    }


    /**
     * 创建升级通知
     */
    private void buildNotification() {
        //版本名
        String notifyName = activity.getString(R.string.app_name) + "_V" + upgradeEntity.getVersionLevel();
        //构建通知并显示
        notificationBuilder = new NotificationCompat.Builder(activity)
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_icon))
                .setWhen(System.currentTimeMillis())
                .setTicker(activity.getString(R.string.app_name) + "下载")
                .setContentTitle(notifyName);
    }

    /**
     * 更新通知进度条
     *
     * @param progress 进度：0~99
     * @param content  内容
     */
    void updateProgressNotification(int progress, String content) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastNotifyTime < 500) {
            return;
        }
        lastNotifyTime = currentTimeMillis;

        // Rebuilt on every call from upgradeEntity, so a check must have parsed an entity before
        // any download notification.
        buildNotification();

        NotificationManager nManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // Maximum 100 with determinate progress; auto-cancel is off so the in-progress entry stays
        // after a tap.
        notificationBuilder.setProgress(100, progress, false).setAutoCancel(false).setContentText(content);
        Notification notification = notificationBuilder.build();
        /*
         * 设置此标志可以进行清除
         * 表明在点击了通知栏中的"清除通知"后，此通知不清除。经常与FLAG_ONGOING_EVENT一起使用
         */
        notification.flags = Notification.FLAG_NO_CLEAR;
        //发出通知
        nManager.notify(1111, notification);
    }

    final void installApk(String res) {
        // 取消通知
        NotificationManager nManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the progress notification before handing the file to the installer.
        nManager.cancel(1111);
        // 安装程序
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //Uri.fromFile()与Uri.parse()都可以用于将路径转换为Uri
        intent.setDataAndType(Uri.fromFile(new File(res)), "application/vnd.android.package-archive");
        // Opens the saved package through an ACTION_VIEW intent with the package-archive MIME type
        // and a file Uri.
        activity.startActivity(intent);
    }

    /**
     * 通知下载失败
     *
     * @param message 下载失败的消息
     */
    final void notifyDownloadFailed(String message) {
        buildNotification();

        Intent notificationIntent = new Intent(activity, MainActivity.class);//点击该通知后要跳转的Activity
        // Request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes it;
        // tapping reopens MainActivity.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(activity, 100, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager nManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Auto-cancel lets a tap dismiss the failure notice, which replaces the progress entry
        // under the same id.
        notificationBuilder.setContentText(message).setContentIntent(pendingIntent).setAutoCancel(true);
        //发出通知
        nManager.notify(1111, notificationBuilder.build());
    }

}
