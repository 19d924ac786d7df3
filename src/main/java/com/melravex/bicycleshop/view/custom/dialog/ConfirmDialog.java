/*
 * Builds and immediately shows a modal yes/no dialog over an Activity, and routes its two
 * clickable views to a ConfirmDialogCallback. The constructor does all the setup, so the dialog is
 * already on screen when a caller later calls setContent or setCallback. Without a callback, the
 * cancel click dismisses the dialog and the confirm click does nothing. With a callback, closing
 * is left to the callback through dismiss. After dismiss the Dialog reference is dropped, so
 * isShowing returns false from then on.
 */
package com.melravex.bicycleshop.view.custom.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melravex.bicycleshop.R;

public class ConfirmDialog {
    private Activity activity;
    private Dialog dialog;
    private View contentView;
    private TextView titleView;

    /**
     * Package-private so the listeners can read it on each click; it stays null until setCallback
     * runs.
     */
    ConfirmDialogCallback callback;

    public ConfirmDialog(Activity activity) {
        this.activity = activity;
        showDialog();
    }

    @SuppressLint("InlinedApi")
    private void showDialog() {
        dialog = new Dialog(activity, R.style.Dialog);
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_confirm, null);
        dialog.setContentView(contentView);

        titleView = (TextView) dialog.findViewById(R.id.dialog_title);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);

        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // Fixes the width at four fifths of the screen width in whole pixels: a 1080 pixel display
        // gives 1080 * 4 / 5 = 864. The height follows the content.
        window.setLayout(metrics.widthPixels * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);

        bindListeners();

        // Back presses do not close the dialog unless setCancelable(true) is called later.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void setCancelable(boolean bool) {
        dialog.setCancelable(bool);
    }

    private void bindListeners() {
        getCancelView().setOnClickListener(new ConfirmDialogFirstListener(this));
        getConfirmView().setOnClickListener(new ConfirmDialogSecondListener(this));
    }

    /**
     * Only message is parsed as HTML; title and confirm are shown as plain text.
     */
    public void setContent(String title, String message, String confirm) {
        getTitleView().setText(title);
        getMessageView().setText(Html.fromHtml(message));
        getConfirmView().setText(confirm);
    }


    private TextView getTitleView() {
        return (TextView) contentView.findViewById(R.id.overall_confirm_title);
    }

    private TextView getMessageView() {
        return (TextView) contentView.findViewById(R.id.overall_confirm_message);
    }

    private TextView getCancelView() {
        return (TextView) contentView.findViewById(R.id.dialog_title);
    }

    public TextView getConfirmView() {
        return (TextView) contentView.findViewById(R.id.dialog_ok);
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
            dialog = null;
        }
    }

    public boolean isShowing() {
        return (dialog != null && dialog.isShowing());
    }

    public void setCallback(ConfirmDialogCallback callback) {
        this.callback = callback;
    }
}
