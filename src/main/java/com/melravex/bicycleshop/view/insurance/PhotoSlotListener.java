/*
 * Reacts to a tap on a photo slot. It records which slot and group were tapped, frees image
 * memory, and then either shows the tip dialog or opens the picker or camera directly. The
 * fragment's shared cameraEnabled and showQR flags decide which path runs: the first tap, and the
 * first tap on row 8 or 9, go through the tip dialog, whose confirm handler continues the same
 * capture.
 */
package com.melravex.bicycleshop.view.insurance;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.DateUtils;
import com.melravex.bicycleshop.util.ImageUtil;
import com.melravex.bicycleshop.util.UserSession;
import com.melravex.bicycleshop.view.insurance2.OnImageActionListener;
import com.melravex.bicycleshop.zxing.photo.PhotoPickerFragment;

import java.io.File;

class PhotoSlotListener implements OnImageActionListener {

    final PhotoUploadFragment photoFragment;

    PhotoSlotListener(PhotoUploadFragment fragment) {
        this.photoFragment = fragment;
    }

    @Override
    public void onImageAction(int row, int column) {
        // showQR is only ever set here, never cleared, so this reset of cameraEnabled happens only
        // on the first tap of row 8 or 9; the tip then shows its second text.
        if (!photoFragment.showQR){
            if (row==8 || row ==9){
                photoFragment.showQR = true;
                photoFragment.cameraEnabled = false;
            }
        }
        // photoListView is an AdapterView, so releaseViewTree only clears its background callback
        // and does not remove its rows.
        photoFragment.releaseViewTree(photoFragment.photoListView);
        photoFragment.selectedSlot = row;
        photoFragment.selectedGroup = column;
        Glide.get(photoFragment.getActivity()).getBitmapPool().clearMemory();
        Glide.get(photoFragment.getActivity()).clearMemory();
        System.gc();
        if (!photoFragment.cameraEnabled) {
            photoFragment.showTipDialog();
        } else {
            AppConfig.enabled = false;
            if (UserSession.getInstance().getLoginType() == 1){
                Bundle vehicleBundle = new Bundle();
                vehicleBundle.putInt("surplus_count", 1);
                photoFragment.openFragment(PhotoPickerFragment.class.getName(), vehicleBundle, true, R.anim.activity_right_in, R.anim.activity_left_out);
            } else {
                photoFragment.photoPath = ImageUtil.getImageDir() + "/" + DateUtils.formatNow("yyyyMMddHHmmss") + ".jpg";
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoFragment.photoPath)));
                photoFragment.startActivityForResult(intent, 200);
            }
        }
    }

}
