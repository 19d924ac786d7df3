/*
 * Receives clicks from ThreeButtonDialog: confirm calls onFirst, cancel calls onSecond.
 */
package com.melravex.bicycleshop.view.custom.dialog;

public interface ThreeButtonDialogCallback {
    void onFirst();

    void onSecond();
}
