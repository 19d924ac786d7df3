/*
 * Drives the photo submit steps from resultHandler messages. Message 291 (files uploaded, or none
 * needed) moves on to submitPhotoInfo, 4 checks the server reply, and 819 and 1638 end the flow
 * with a failure toast. Every path that ends the flow dismisses the loading dialog, and the
 * failure paths also cancel the shared uploadRequest.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Handler;
import android.os.Message;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.ResultUtil;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.view.records.HomeFragment;

/**
 * 上传结果处理
 */
class UploadResultHandler extends Handler {

    final InsurancePhotoFragment fragment;
    
    UploadResultHandler(InsurancePhotoFragment fragment) {
        // super() binds to the looper of the creating thread; the fragment creates this handler in
        // a field initializer.
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
            // 提交图片信息失败
            case 1638:
                if (fragment.uploadRequest != null) {
                    CommonUtils.cancelRequest(fragment.uploadRequest);
                }
                fragment.activity.dismissLoading();
                CommonUtils.showLongToast(fragment.activity, "提交失败,请稍后再试!");
                break;
            // 图片上传失败
            case 819:
            {
                if (fragment.uploadRequest != null) {
                    CommonUtils.cancelRequest(fragment.uploadRequest);
                }

                fragment.activity.dismissLoading();
                CommonUtils.showLongToast(fragment.activity, "图片上传失败:请保持网络的顺畅,尽量在WIFI环境下上传!");
                break;
            }
            // 图片上传完成，提交图片信息
            case 291:
                // The loading dialog is not dismissed here, because submitPhotoInfo follows at
                // once and sends its own result as message 4.
                if (fragment.uploadRequest != null) {
                    CommonUtils.cancelRequest(fragment.uploadRequest);
                }

                fragment.submitPhotoInfo();
                break;
            // 图片信息提交返回
            case 4:
                fragment.activity.dismissLoading();
                String response = (String) msg.obj;
                // On success the app moves to HomeFragment; otherwise the request is cancelled and
                // the upload_fail string is shown.
                if (ResultUtil.isSuccess(fragment.activity, response, "上传图片失败!")) {
                    CommonUtils.showLongToast(fragment.activity, "图片上传成功!");
                    fragment.activity.openFragment(HomeFragment.class.getName(), null, false, R.anim.slide_in_right, R.anim.slide_out_right);
                } else {
                    if (fragment.uploadRequest != null) {
                        CommonUtils.cancelRequest(fragment.uploadRequest);
                    }
                    CommonUtils.showLongToast(fragment.activity, fragment.getResources().getString(R.string.upload_fail));
                }
                break;
            default:
                break;
            }
        } catch (Exception e) {
            // An exception removes the request rather than cancelling it, and loading is still
            // dismissed so the dialog does not stay up.
            if (fragment.uploadRequest != null) {
                fragment.removeRequest(fragment.uploadRequest);
            }
            fragment.activity.dismissLoading();
            ErrorReporter.report(e);
        }
    }
}
