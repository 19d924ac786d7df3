package com.melravex.bicycleshop.view.custom.dialog;

/**
 * Callback to confirm or cancel dialog action
 */
public interface TwoButtonDialogCallback {
    /**
     * The dialog stays open after either call unless dismiss is called.
     */
    void onFirst();

    void onSecond();
}
