/*
 * Handles confirmation of the tip dialog that showTipDialog builds. It closes the dialog and marks
 * the camera as enabled, so later slot taps skip the tip. It then starts capture for the slot
 * already stored in selectedSlot, either through the in-app picker or through the system camera.
 */
package com.melravex.bicycleshop.view.insurance;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.DateUtils;
import com.melravex.bicycleshop.util.ImageUtil;
import com.melravex.bicycleshop.util.UserSession;
import com.melravex.bicycleshop.view.custom.dialog.TwoTextDialog;
import com.melravex.bicycleshop.view.custom.dialog.TwoTextDialogCallback;
import com.melravex.bicycleshop.zxing.photo.PhotoPickerFragment;

import java.io.File;

class CameraDialogListener implements TwoTextDialogCallback {

    final PhotoUploadFragment fragment;
    final TwoTextDialog dialog;

    CameraDialogListener(PhotoUploadFragment fragment, TwoTextDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        AppConfig.enabled = false;
        fragment.cameraEnabled = true;
        // The path is stored on the fragment because onActivityResult reads it back to fill the
        // slot once the camera returns.
        fragment.photoPath = ImageUtil.getImageDir() + "/" + DateUtils.formatNow("yyyyMMddHHmmss") + ".jpg";
        // Login type 1 goes to the picker, whose result comes back through onResult; any other
        // type uses the camera with request code 200.
        if (UserSession.getInstance().getLoginType() == 1){
            Bundle vehicleBundle = new Bundle();
            vehicleBundle.putInt("surplus_count", 1);
            fragment.openFragment(PhotoPickerFragment.class.getName(), vehicleBundle, true, R.anim.activity_right_in, R.anim.activity_left_out);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(fragment.photoPath)));
            fragment.startActivityForResult(intent, 200);
        }
    }

}
