/*
 * Shows a centered dialog whose message is rendered from an HTML string. Its only wired control is
 * a close view that reports to an HtmlDialogCallback. Setup and showing happen in the constructor,
 * so setMessage and setCallback act on a dialog that is already visible. The close click never
 * dismisses by itself: with no callback it does nothing, and with a callback, the callback must
 * call dismiss.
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

/**
 * Dialog which displays html text
 */
public class HtmlDialog {
    private Activity activity;
    private Dialog dialog;
    private View contentView;

    HtmlDialogCallback callback;

    public HtmlDialog(Activity activity) {
        this.activity = activity;
        showDialog();
    }

    @SuppressLint("InlinedApi")
    private void showDialog() {
        dialog = new Dialog(activity, R.style.Dialog);
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_html, null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);

        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // Width is four fifths of the screen width in pixels, truncated, so 1080 becomes 864; the
        // height wraps the content.
        window.setLayout(metrics.widthPixels * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);

        bindListeners();

        // Back presses and outside touches are both ignored, so closing depends on a dismiss call.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void bindListeners() {
        getCloseView().setOnClickListener(new HtmlDialogClickListener(this));
    }

    public void setMessage(String message) {
        getMessageView().setText(Html.fromHtml(message));
    }

    private TextView getMessageView() {
        return (TextView) contentView.findViewById(R.id.dialog_message);
    }

    public TextView getCloseView() {
        return (TextView) contentView.findViewById(R.id.dialog_close);
    }

    /**
     * Clears the reference after closing, so a repeat call and isShowing both see no dialog.
     */
    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
            dialog = null;
        }
    }

    public boolean isShowing() {
        return (dialog != null && dialog.isShowing());
    }

    public void setCallback(HtmlDialogCallback callback) {
        this.callback = callback;
    }
}
