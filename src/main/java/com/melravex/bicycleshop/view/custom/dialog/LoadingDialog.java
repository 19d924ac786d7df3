/*
 * Shows a dialog with a text message as soon as it is constructed, and keeps it open while
 * lockState is non-zero.
 */
package com.melravex.bicycleshop.view.custom.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melravex.bicycleshop.R;

/**
 * Dialog which displays a message
 */
@SuppressLint("InflateParams")
public class LoadingDialog {
    private Dialog dialog;
    private TextView messageView;
    /**
     * Zero means unlocked, which is the default for an int field. Any other value, including a
     * negative one, makes dismissIfUnlocked do nothing.
     */
    private int lockState;

    public LoadingDialog(Context context, String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        messageView = (TextView) view.findViewById(R.id.overall_confirm_message);
        messageView.setText(message);

        dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(view);

        dialog.show();
    }

    /**
     * Dismiss the dialog only when it's unlocked
     */
    public void dismissIfUnlocked() {
        // Requires all three conditions: a live reference, a visible dialog and a lock state of 0.
        // Otherwise the call does nothing and the reference is kept.
        if (dialog != null && dialog.isShowing() && lockState == 0) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void setCancelable(boolean bool) {
        dialog.setCancelable(bool);
        dialog.setCanceledOnTouchOutside(bool);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public int getLockState() {
        return lockState;
    }

    public void setLockState(int lockState) {
        this.lockState = lockState;
    }
}
