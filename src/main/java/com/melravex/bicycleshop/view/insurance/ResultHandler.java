/*
 * Turns result codes from ImageUploadFragment into UI actions. Code 1 shows the image adapter, 2
 * reports success, -3 and -1 show failure toasts, and -2 handles a server error code. The loading
 * dialog is dismissed after every message, except when a relogin takes over.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.view.account.LoginManager;

class ResultHandler extends Handler {

    final ImageUploadFragment fragment;
    
    ResultHandler(ImageUploadFragment fragment, Looper looper) {
        // Bound to the given looper, so handleMessage runs on that looper's thread.
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
            case 1:
                fragment.showImageAdapter();
                break;
            case 2:
                CommonUtils.showLongToast(fragment.mainActivity, "图片上传成功!");

                // Only type 1 pops back. Its bundle carries refresh 1, the value
                // InsuranceHistoryFragment.onResult checks before refreshing; other types stay on
                // this screen.
                if (fragment.type == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 3);
                    bundle.putInt("refresh", 1);
                    fragment.mainActivity.popFragment(fragment, bundle, R.anim.pop_exit);
                }
                break;
            case -3:
                CommonUtils.showLongToast(fragment.getActivity(), "上传失败，请重试");
                break;
            case -1:
                CommonUtils.showLongToast(fragment.getActivity(), "网络异常");
                break;
            case -2:
                String error = String.valueOf(msg.obj);
                // One specific error code shows the order-locked toast and pops with refresh 1.
                // Other codes go to LoginManager, and a true result returns early, which skips
                // dismissLoading.
                if (error.equals("02502b")) {
                    CommonUtils.showLongToast(fragment.getActivity(), "此订单已经被其他人锁定!");
                    Bundle bundle = new Bundle();
                    bundle.putInt("refresh", 1);
                    fragment.popFragment(fragment, bundle, R.anim.pop_exit);
                    break;
                } else if (LoginManager.handleRelogin(fragment.mainActivity, error)) {
                    return;
                }
                break;
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        // Also reached after a caught exception, so the dialog still closes.
        fragment.mainActivity.dismissLoading();
    }
}
