/*
 * Shows a centered, non-cancelable dialog with two clickable views that report to a
 * TwoButtonDialogCallback. The constructor builds, binds and shows the dialog, and callers then
 * relabel or style the views through getFirstButton and getSecondButton. Without a callback, the
 * first view dismisses and the second does nothing. With a callback, each click calls onFirst or
 * onSecond and leaves closing to the callback.
 */
package com.melravex.bicycleshop.view.custom.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melravex.bicycleshop.R;

/**
 * Dialog with two buttons
 */
public class TwoButtonDialog {
    private Activity activity;
    private Dialog dialog;
    private View contentView;
    private TextView titleView;

    /**
     * A null value makes the first click dismiss and the second click do nothing.
     */
    TwoButtonDialogCallback callback;

    public TwoButtonDialog(Activity activity) {
        this.activity = activity;
        showDialog();
    }

    @SuppressLint("InlinedApi")
    private void showDialog() {
        dialog = new Dialog(activity, R.style.Dialog);
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_two_button, null);
        dialog.setContentView(contentView);

        titleView = (TextView) dialog.findViewById(R.id.dialog_title);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);

        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // Width is four fifths of the screen width in pixels, truncated, so 1080 gives 864.
        window.setLayout(metrics.widthPixels * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);

        bindListeners();

        // Back presses are ignored, so closing relies on dismiss.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void bindListeners() {
        getFirstButton().setOnClickListener(new TwoButtonDialogFirstListener(this));
        getSecondButton().setOnClickListener(new TwoButtonDialogSecondListener(this));
    }

    /**
     * The first clickable view is the one with id dialog_title.
     */
    public TextView getFirstButton() {
        return (TextView) contentView.findViewById(R.id.dialog_title);
    }

    public TextView getSecondButton() {
        return (TextView) contentView.findViewById(R.id.dialog_ok);
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
            dialog = null;
        }
    }
}
