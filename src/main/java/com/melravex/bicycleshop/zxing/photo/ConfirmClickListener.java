/*
 * Returns the current selection through launchImagePicker when clicked, but only while the folder
 * panel is hidden; clicks while the panel shows are ignored.
 */
package com.melravex.bicycleshop.zxing.photo;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final PhotoPickerFragment fragment;

    ConfirmClickListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.panelVisible) {
            fragment.launchImagePicker(fragment.selectedPhotos);
        }
    }
}
