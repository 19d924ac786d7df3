package com.melravex.bicycleshop.view.qualification;

import android.os.Bundle;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.shopimage.OnPhotoClickListener;
import com.melravex.bicycleshop.zxing.photo.PhotoPickerFragment;

/**
 * Handles a tap on a photo slot. The slot index is stored first because onResult later writes the
 * picked path there. The first tap only shows the shooting tip; later taps open the photo picker
 * with "surplus_count" set to 1, and onResult uses only the first returned path.
 */
class ImageSelectCallback implements OnPhotoClickListener {

    final StoreImageFragment fragment;
    ImageSelectCallback(StoreImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoClicked(int viewIndex) {
        fragment.clickedIndex = viewIndex;
        if (!fragment.photoTipShown) {
            fragment.showPhotoTip();
        } else {
            Bundle args = new Bundle();
            args.putInt("surplus_count", 1);
            fragment.activity.openFragment(PhotoPickerFragment.class.getName(), args, true, R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }
}
