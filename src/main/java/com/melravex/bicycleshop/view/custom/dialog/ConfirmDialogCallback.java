package com.melravex.bicycleshop.view.custom.dialog;

/**
 * Callback to listen to confirming dialog on event like confirm or cancel
 */
public interface ConfirmDialogCallback {
    /**
     * Called when user confirm the action
     */
    void onConfirm();

    /**
     * Called when user cancel the action
     */
    void onCancel();
}
