/*
 * Shows a centered, non-cancelable dialog with a title, a message, and clickable confirm and
 * cancel views that report to a ThreeButtonDialogCallback. Everything is built and shown in the
 * constructor, so setContent fills a dialog that is already visible. A confirm click calls
 * onFirst, or dismisses when there is no callback. A cancel click calls onSecond, or does nothing
 * without a callback.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melravex.bicycleshop.R;

/**
 * A dialog with two buttons
 */
public class ThreeButtonDialog {
    private Activity activity;
    private Dialog dialog;
    private View contentView;

    /**
     * Read on every click by the listeners; null makes clicks fall back to dismissing or doing
     * nothing.
     */
    ThreeButtonDialogCallback callback;

    public ThreeButtonDialog(Activity activity) {
        this.activity = activity;
        showDialog();
    }

    @SuppressLint("InlinedApi")
    private void showDialog() {
        dialog = new Dialog(activity, R.style.Dialog);
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_three_button, null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);

        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // Width is four fifths of the screen width in whole pixels, so 1080 gives 864.
        window.setLayout(metrics.widthPixels * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);

        bindListeners();

        dialog.setCancelable(false);
        dialog.show();
    }

    private void bindListeners() {
        // getConfirmButton and getConfirmTextView find the same id, so the third listener replaces
        // the first on that view. Both call onFirst or dismiss, so the click behaves the same
        // either way.
        getConfirmButton().setOnClickListener(new ThreeButtonDialogFirstListener(this));
        getCancelView().setOnClickListener(new ThreeButtonDialogSecondListener(this));
        getConfirmTextView().setOnClickListener(new ThreeButtonDialogThirdListener(this));
    }

    public void setContent(String title, String message) {
        getMessageView().setText(message);
        getTitleView().setText(title);
    }

    private TextView getTitleView() {
        return (TextView) contentView.findViewById(R.id.three_button_dialog_title);
    }

    private TextView getMessageView() {
        return (TextView) contentView.findViewById(R.id.three_button_dialog_message);
    }

    /**
     * Cast to Button, so the layout view with this id must be a Button or the call throws
     * ClassCastException.
     */
    public Button getConfirmButton() {
        return (Button) contentView.findViewById(R.id.three_button_dialog_confirm);
    }

    private TextView getConfirmTextView() {
        return (TextView) contentView.findViewById(R.id.three_button_dialog_confirm);
    }

    public TextView getCancelView() {
        return (TextView) contentView.findViewById(R.id.three_button_dialog_cancel);
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
            dialog = null;
        }
    }
}
