/*
 * Click handler for the fragment's two buttons, chosen by the id given at construction: 1 pops the
 * fragment and 2 starts the photo upload.
 */
package com.melravex.bicycleshop.view.insurance;

import android.view.View;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.CommonUtils;

class SlotClickListener implements View.OnClickListener {

    final PhotoUploadFragment fragment;

    private int actionId;

    public SlotClickListener(PhotoUploadFragment fragment, int id) {
        this.fragment = fragment;
        this.actionId = id;
    }

    @Override
    public void onClick(View view) {
        switch (actionId) {
            //返回
            case 1:
                fragment.activity.popFragment(fragment, null, R.anim.activity_left_back_in);
                break;
            //上传照片
            case 2:
                try {
                    // The uploading flag stops a second upload while one is running, so a repeat
                    // click only shows the loading dialog again. UploadHandler clears the flag on
                    // failure.
                    if (fragment.uploading) {
                        fragment.activity.showLoadingDialog(fragment.getResources().getString(R.string.basefragment_description_upload_photo_wait));
                    } else {
                        fragment.uploading = true;
                        fragment.startUpload(0);
                    }
                } catch (final Exception e) {
                    fragment.uploading = false;
                    CommonUtils.showShortToast(fragment.activity, "请重提交图片!");
                }
                break;
        }
    }

}
