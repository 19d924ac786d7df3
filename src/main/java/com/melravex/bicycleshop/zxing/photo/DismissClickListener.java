/*
 * Closes the dialog it was built with when clicked; the stored fragment reference is not used by
 * the click.
 */
package com.melravex.bicycleshop.zxing.photo;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final PhotoPickerFragment fragment;
    final Dialog dialog;

    DismissClickListener(PhotoPickerFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
