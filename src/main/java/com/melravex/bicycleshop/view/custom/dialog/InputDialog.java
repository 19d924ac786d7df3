/*
 * Shows a centered dialog with an optional length-limited text field and two clickable views that
 * report to an InputDialogCallback. The constructor sets everything up and shows the dialog. The
 * text field is made visible and limited only when a positive inputLimit is passed. Without a
 * callback, the title view click dismisses and the dialog_ok view click does nothing. With a
 * callback, each click forwards to onConfirm or onCancel and leaves closing to the callback.
 */
package com.melravex.bicycleshop.view.custom.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melravex.bicycleshop.R;

public class InputDialog {
    private Activity activity;
    private Dialog dialog;
    private View contentView;
    private TextView titleView;
    private EditText inputView;

    /**
     * Read by both click listeners on each click; null until setCallback runs.
     */
    InputDialogCallback callback;

    public InputDialog(Activity activity, int inputLimit) {
        this.activity = activity;
        showDialog(inputLimit);
    }

    @SuppressLint("InlinedApi")
    private void showDialog(int inputLimit) {
        dialog = new Dialog(activity, R.style.Dialog);
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_input, null);
        dialog.setContentView(contentView);

        titleView = (TextView) dialog.findViewById(R.id.overall_dialog_title);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);

        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        window.setLayout(metrics.widthPixels * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);

        bindListeners();

        // Add input filter
        if (inputLimit > 0) {
            // A limit of zero or less leaves the field hidden and inputView unassigned.
            setMaxLength(inputLimit);
        }

        dialog.show();
    }

    private void bindListeners() {
        // The title view carries the confirm action, and the dialog_ok view carries the cancel
        // action.
        getTitleView().setOnClickListener(new InputDialogFirstListener(this));
        getCancelView().setOnClickListener(new InputDialogSecondListener(this));
    }

    private void setMaxLength(int inputLimit) {
        inputView = (EditText) contentView.findViewById(R.id.dialog_input);
        inputView.setVisibility(View.VISIBLE);
        // LengthFilter stops input past inputLimit characters, and pasted text is cut to fit.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputLimit)});
    }

    private TextView getTitleView() {
        return (TextView) contentView.findViewById(R.id.overall_dialog_title);
    }

    public TextView getCancelView() {
        return (TextView) contentView.findViewById(R.id.dialog_ok);
    }

    public String getInputText() {
        // Needs inputView, which exists only when the dialog was built with a positive inputLimit.
        // Leading and trailing whitespace is removed.
        return inputView.getText().toString().trim();
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
            dialog = null;
        }
    }

    public void setCallback(InputDialogCallback callback) {
        this.callback = callback;
    }

    public void closeDialog() {
        dismiss();
    }
}
