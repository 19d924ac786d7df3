/*
 * Runs when the ID-card camera tip is confirmed. It closes the dialog, sets AppConfig.enabled to
 * false, clears Glide's memory cache and requests a garbage collection. It then opens
 * PhotoPickerFragment from IdCardFragment and records the requested side in that fragment's
 * pendingRequest.
 */
package com.melravex.bicycleshop.view.qualification;

import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.view.custom.dialog.TwoTextDialog;
import com.melravex.bicycleshop.view.custom.dialog.TwoTextDialogCallback;
import com.melravex.bicycleshop.zxing.photo.PhotoPickerFragment;

class PhotoTipConfirmListener implements TwoTextDialogCallback {

    final IdCardFragment fragment;
    final TwoTextDialog dialog;
    final int requestCode;

    PhotoTipConfirmListener(IdCardFragment fragment, TwoTextDialog dialog, int requestCode) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.requestCode = requestCode;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        AppConfig.enabled = false;
        Glide.get(fragment.getActivity()).clearMemory();
        System.gc();
        // requestCode 1 marks the front and any other value the back; IdCardFragment.showCameraTip
        // passes only 1 or 2, and onResult reads pendingRequest to choose the side.
        if (requestCode == 1) {
            Bundle frontOpen = new Bundle();
            frontOpen.putInt("surplus_count", 1);
            fragment.openFragment(PhotoPickerFragment.class.getName(), frontOpen, true,
                    R.anim.show_fragment_animation, R.anim.fragment_close_enter);
            fragment.pendingRequest = 1;
        } else {
            Bundle backOpen = new Bundle();
            backOpen.putInt("surplus_count", 1);
            fragment.openFragment(PhotoPickerFragment.class.getName(), backOpen, true,
                    R.anim.show_fragment_animation, R.anim.fragment_close_enter);
            fragment.pendingRequest = 2;
        }
    }
}
