/*
 * Opens the folder panel when clicked if it is hidden; a click while it is shown does nothing.
 */
package com.melravex.bicycleshop.zxing.photo;

import android.view.View;

class ToggleDrawerListener implements View.OnClickListener {
    final PhotoPickerFragment fragment;

    ToggleDrawerListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.panelVisible) {
            fragment.togglePanel();
        }
    }
}
