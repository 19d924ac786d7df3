package com.melravex.bicycleshop.view.custom.dialog;

/**
 * Callback to listen to clicks on the html dialog's close button
 */
public interface HtmlDialogCallback {
    /**
     * The dialog remains open until dismiss is called.
     */
    void onClose();
}
