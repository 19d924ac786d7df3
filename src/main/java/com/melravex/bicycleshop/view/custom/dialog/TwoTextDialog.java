/*
 * Shows a centered dialog with a title, a message and one clickable view that reports to a
 * TwoTextDialogCallback. The constructor builds and shows the dialog. show, setDismissible,
 * setDialogCancelable and dismissDialog are thin aliases over setContent, setCancelable and
 * dismiss. The dialog keeps Android's default cancelable state, so the back key can close it until
 * setCancelable(false) is called.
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
 * Two texts dialog
 */
public class TwoTextDialog {
    private Activity activity;
    private Dialog dialog;
    private View contentView;
    private TextView titleView;

    TwoTextDialogCallback callback;

    public TwoTextDialog(Activity activity) {
        this.activity = activity;
        showDialog();
    }

    @SuppressLint("InlinedApi")
    private void showDialog() {
        dialog = new Dialog(activity, R.style.Dialog);
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_two_text, null);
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
        dialog.show();
    }

    /**
     * Applies the same flag to both back-key and outside-touch cancelation.
     */
    public void setCancelable(boolean bool) {
        dialog.setCancelable(bool);
        dialog.setCanceledOnTouchOutside(bool);
    }

    private void bindListeners() {
        // The button's click does not dismiss; with no callback it does nothing.
        getButtonView().setOnClickListener(new TwoTextDialogClickListener(this));
    }

    public void setContent(String title, String message) {
        getTitleView().setText(title);
        getMessageView().setText(message);
    }

    public TextView getTitleView() {
        return (TextView) contentView.findViewById(R.id.two_text_dialog_title);
    }

    public TextView getButtonView() {
        return (TextView) contentView.findViewById(R.id.two_text_dialog_button);
    }

    public TextView getMessageView() {
        return (TextView) contentView.findViewById(R.id.two_text_dialog_message);
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
            dialog = null;
        }
    }


    public void setCallback(TwoTextDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * The dialog is already visible from the constructor, so this only replaces the title and
     * message text.
     */
    public void show(String title, String message) {
        setContent(title, message);
    }

    /**
     * Same as setCancelable; the two aliases differ only in name.
     */
    public void setDismissible(boolean bool) {
        setCancelable(bool);
    }

    public void setDialogCancelable(boolean bool) {
        setCancelable(bool);
    }

    /**
     * Same as dismiss: closes the dialog if it is showing and drops the reference.
     */
    public void dismissDialog() {
        dismiss();
    }
}
