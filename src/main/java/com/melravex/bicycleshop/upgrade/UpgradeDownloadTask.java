/*
 * Connects a DownloadTask to its UpgradeManager: progress values go to the manager's notification,
 * and the final result either installs the saved file or posts a failure notice.
 */
package com.melravex.bicycleshop.upgrade;

import android.content.Context;

/**
 * 下载任务
 */
class UpgradeDownloadTask extends DownloadTask {
    final UpgradeManager owner;

    UpgradeDownloadTask(UpgradeManager owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onPostExecute(String result) {
        onDownloadFinished(result);
    }

    @Override
    protected void onProgressUpdate(String... progresses) {
        updateProgress(progresses);
    }

    /**
     * 下载完成
     *
     * @param result 下载结果
     */
    protected void onDownloadFinished(String result) {
        // "error" and "fail" are the only failure strings DownloadTask returns; anything else is a
        // file path.
        if (result.equals("error") || "fail".equals(result)) {
            owner.notifyDownloadFailed("下载失败");
        } else {
            owner.installApk(result);
        }
        //释放下载相关资源
        owner.downloading = false;
        // downloading is cleared on either outcome so a later confirm click can start a new
        // download; release then cancels the task and drops its Context.
        release();
        owner.downloadTask = null;
    }

    /**
     * 更新进度
     *
     * @param progressValues progressValues[0]:为进度条的当前值；progressValues[1]:内容
     */
    protected void updateProgress(String... progressValues) {
        owner.updateProgressNotification(Integer.valueOf(progressValues[0]), progressValues[1]);
    }

}
