/*
 * Turns upload outcomes posted by validatePhotos, UploadCallback and postPhotoUrls into feedback
 * through the fragment's activity. Codes 0, 1 and 5 are failures: each cancels the request, clears
 * uploading, closes the progress dialog and shows a toast. Code 4 carries the final server reply,
 * and other codes are ignored.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Handler;
import android.os.Message;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.ResultUtil;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.view.records.HomeFragment;

class UploadHandler extends Handler {

    final PhotoUploadFragment fragment;

    UploadHandler(PhotoUploadFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            String result;
            switch (message.what) {
                // 0: generic failure from any upload, save or post step.
                case 0:
                    if (fragment.uploadRequest != null) {
                        CommonUtils.cancelRequest(fragment.uploadRequest);
                    }
                    fragment.uploading = false;
                    fragment.activity.dismissProgress();
                    CommonUtils.showLongToast(fragment.activity, "图片上传失败!");
                    break;
                // 1: too few slots filled, sent by validatePhotos.
                case 1:
                    if (fragment.uploadRequest != null) {
                        CommonUtils.cancelRequest(fragment.uploadRequest);
                    }
                    fragment.uploading = false;
                    fragment.activity.dismissProgress();
                    CommonUtils.showLongToast(fragment.activity, "您的图片还未选择完全,请选择规定数量的图片!");
                    break;
                // 4: obj is the reply string from postPhotoUrls. On success the user is sent to
                // HomeFragment; otherwise the flag is cleared so the upload can be retried. The
                // progress dialog closes either way.
                case 4:
                    result = (String) message.obj;
                    if (ResultUtil.isSuccess(fragment.activity, result, "上传图片失败!")) {
                        CommonUtils.showLongToast(fragment.activity, "图片上传成功!");
                        fragment.activity.openFragment(HomeFragment.class.getName(), null, false, R.anim.activity_right_in, R.anim.activity_left_out);
                    } else {
                        if (fragment.uploadRequest != null) {
                            CommonUtils.cancelRequest(fragment.uploadRequest);
                        }
                        CommonUtils.showLongToast(fragment.activity, fragment.getResources().getString(R.string.basefragment_description_upload_photo_again));
                        fragment.uploading = false;
                    }
                    fragment.activity.dismissProgress();
                    break;
                // 5: a compressed image could not be saved.
                case 5:
                    if (fragment.uploadRequest != null) {
                        CommonUtils.cancelRequest(fragment.uploadRequest);
                    }
                    fragment.activity.dismissProgress();
                    fragment.uploading = false;
                    CommonUtils.showLongToast(fragment.activity, "上传失败,图片过大,请手动调整下图片的质量大小!");
                    break;
            }
        } catch (Exception e) {
            if (fragment.uploadRequest != null) {
                fragment.removeRequest(fragment.uploadRequest);
            }
            fragment.uploading = false;
            fragment.activity.dismissProgress();
            ErrorReporter.report(e);
        }
    }

}
