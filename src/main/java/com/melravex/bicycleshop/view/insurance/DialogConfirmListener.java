/*
 * Confirm handler for a dialog owned by ImageUploadFragment. It closes the dialog, then lets the
 * session's login type decide how the photo is obtained.
 */
package com.melravex.bicycleshop.view.insurance;

import com.melravex.bicycleshop.util.UserSession;
import com.melravex.bicycleshop.view.custom.dialog.TwoTextDialog;
import com.melravex.bicycleshop.view.custom.dialog.TwoTextDialogCallback;

class DialogConfirmListener implements TwoTextDialogCallback {

    final ImageUploadFragment fragment;
    final TwoTextDialog dialog;
    
    DialogConfirmListener(ImageUploadFragment fragment, TwoTextDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    @Override
    public void onConfirm() {
        dialog.dismiss();
        // Login type 1 picks an existing image; every other type takes a new photo.
        if (UserSession.getInstance().getLoginType() == 1) {
            fragment.openPhotoPicker();
        } else {
            fragment.takePhoto();
        }
    }
}
