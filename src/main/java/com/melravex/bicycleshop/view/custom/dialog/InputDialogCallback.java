package com.melravex.bicycleshop.view.custom.dialog;

/**
 * Callback to listen to user click input dialog
 */
public interface InputDialogCallback {
    /**
     * Neither method receives the text. Read it through getInputText.
     */
    void onConfirm();

    void onCancel();
}
