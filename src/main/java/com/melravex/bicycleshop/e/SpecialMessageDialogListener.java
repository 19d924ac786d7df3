/*
 * Closes the special-message dialog and reports the message as read, whichever button is pressed.
 */
package com.melravex.bicycleshop.e;

import com.melravex.bicycleshop.view.custom.dialog.ConfirmDialog;
import com.melravex.bicycleshop.view.custom.dialog.ConfirmDialogCallback;

class SpecialMessageDialogListener implements ConfirmDialogCallback {

    final SpecialMessageManager manager;
    final ConfirmDialog dialog;
    
    SpecialMessageDialogListener(SpecialMessageManager manager, ConfirmDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }
    
    @Override
    public void onConfirm() {
        dialog.dismiss();
        
        // Clearing the flag lets a later fetch and showMessage proceed again; both buttons take
        // this same path, so dismissing counts as reading.
        manager.dialogShown = false;
        manager.markRead();
    }
    
    @Override
    public void onCancel() {
        dialog.dismiss();
        
        manager.dialogShown = false;
        manager.markRead();
    }

}
