/*
 * Runs check results on the main looper: message 1 carries the response string for
 * handleCheckResult, and message 2 closes the loading dialog and shows a failure toast.
 */
package com.melravex.bicycleshop.upgrade;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;

/**
 * 升级处理器
 */
class UpgradeHandler extends Handler {
    final UpgradeManager manager;

    UpgradeHandler(UpgradeManager manager, Looper mainLooper) {
        super(mainLooper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                try {
                    String result = (String) msg.obj;
                    manager.handleCheckResult(result);
                } catch (Exception e) {
                    // Any exception while handling the result becomes the failure message 2, which
                    // runs after this one.
                    manager.handler.sendEmptyMessage(2);
                    ErrorReporter.report(e);
                }
                break;
            case 2://检查升级失败
                manager.activity.dismissLoading();
                CommonUtils.showLongToast(manager.activity, "检查升级失败!");
                break;
        }
    }
}
