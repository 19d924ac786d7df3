package com.melravex.bicycleshop.view.custom.dialog;

/**
 * Callback to listen interaction of two text dialog
 */
public interface TwoTextDialogCallback {
    /**
     * Called for the single button. The dialog remains open unless dismiss is called.
     */
    void onConfirm();
}
