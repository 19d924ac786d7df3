/*
 * Runs when the licence camera tip is confirmed. It closes the dialog, sets AppConfig.enabled to
 * false, clears Glide's memory cache and requests a garbage collection, then opens
 * PhotoPickerFragment from LicenseFragment.
 */
package com.melravex.bicycleshop.view.qualification;

import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.view.custom.dialog.TwoTextDialog;
import com.melravex.bicycleshop.view.custom.dialog.TwoTextDialogCallback;
import com.melravex.bicycleshop.zxing.photo.PhotoPickerFragment;

class LicensePhotoTipListener implements TwoTextDialogCallback {

    final LicenseFragment fragment;
    final TwoTextDialog dialog;

    LicensePhotoTipListener(LicenseFragment fragment, TwoTextDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        AppConfig.enabled = false;
        Glide.get(fragment.getActivity()).clearMemory();
        System.gc();
        Bundle openBundle = new Bundle();
        // LicenseFragment.onResult reads only the first returned path.
        openBundle.putInt("surplus_count", 1);
        fragment.openFragment(PhotoPickerFragment.class.getName(), openBundle, true,
                R.anim.show_fragment_animation, R.anim.fragment_close_enter);
    }
}
