/*
 * Confirm callback of the tip TwoTextDialog shown before taking a store photo; it dismisses the
 * dialog, then has the fragment's activity open PhotoPickerFragment with slide animations.
 */
package com.melravex.bicycleshop.view.qualification;

import android.os.Bundle;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.custom.dialog.TwoTextDialog;
import com.melravex.bicycleshop.view.custom.dialog.TwoTextDialogCallback;
import com.melravex.bicycleshop.zxing.photo.PhotoPickerFragment;

/**
 * Confirm handler of the photo tip dialog. It closes the dialog and opens the same one-photo
 * picker as ImageSelectCallback.
 */
class StoreImagePhotoTipListener implements TwoTextDialogCallback {

    final StoreImageFragment fragment;
    final TwoTextDialog dialog;
    StoreImagePhotoTipListener(StoreImageFragment fragment, TwoTextDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // Dismissed first so the dialog is gone before the picker slides in.
        dialog.dismissDialog();

        Bundle args = new Bundle();
        // Keep these arguments in step with ImageSelectCallback so both paths pick one photo.
        args.putInt("surplus_count", 1);
        fragment.activity.openFragment(PhotoPickerFragment.class.getName(), args, true, R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
