/*
 * Shows a dialog holding a DateWheelPicker, preset to a parsed initial date or to today when none
 * is given. The constructor inflates the layout, inserts the picker view into its container, binds
 * the cancel click and shows the dialog, in that order. Callers read the chosen date through
 * getPicker and attach their own handler to getConfirmView. The cancel view only dismisses.
 */
package com.melravex.bicycleshop.view.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.DateUtils;
import com.melravex.bicycleshop.view.custom.select.wheel.DateWheelPicker;

/**
 * Show dialog for datepicker
 */
public class DatePickerDialog {
    private Activity activity;
    private Dialog dialog;
    private View contentView;
    private LinearLayout container;
    private DateWheelPicker picker;
    /**
     * Expected as year, month and day separated by '-', optionally followed by a space and more
     * text; a blank value means today.
     */
    private String initialDate;

    public DatePickerDialog(Activity activity, String initialDate, int dateFormat) {
        this.activity = activity;
        this.initialDate = initialDate;
        showDialog(dateFormat);
    }

    private void showDialog(int dateFormat) {
        dialog = new Dialog(activity, R.style.Dialog);
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_datepicker, null);
        initPicker(dateFormat);

        dialog.setContentView(contentView);

        bindListeners();

        dialog.show();
    }

    private void initPicker(int dateFormat) {
        container = (LinearLayout) contentView.findViewById(R.id.datepicker_container);
        View view = LayoutInflater.from(activity).inflate(R.layout.date_picker, null);
        picker = new DateWheelPicker(view, activity.getResources().getDimension(R.dimen.picker_item_height));

        container.addView(view);

        // Today's year, month and day are the fallback when initialDate is blank by
        // CommonUtils.isBlank.
        int year = Integer.valueOf(DateUtils.formatNow("yyyy"));
        int month = Integer.valueOf(DateUtils.formatNow("MM"));
        int day = Integer.valueOf(DateUtils.formatNow("dd"));

        if (!CommonUtils.isBlank(initialDate)) {
            // Any text after the day, such as a time, is dropped by keeping only what comes before
            // the first space in the third part. Fewer than three parts throw
            // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
            String[] splits = initialDate.split("-");
            year = Integer.valueOf(splits[0]);
            month = Integer.valueOf(splits[1]);
            day = Integer.valueOf(splits[2].split(" ")[0]);
        }

        // dateFormat is passed through unchanged for the picker to interpret.
        picker.setDate(year, month, day, dateFormat);
    }

    /**
     * Only the cancel view gets a listener, and it closes the dialog. The ok view is exposed
     * through getConfirmView for the caller to wire.
     */
    private void bindListeners() {
        getCancelView().setOnClickListener(new DatePickerCancelListener(this));
    }

    private TextView getCancelView() {
        return (TextView) contentView.findViewById(R.id.dialog_title);
    }

    public TextView getConfirmView() {
        return (TextView) contentView.findViewById(R.id.dialog_ok);
    }

    public DateWheelPicker getPicker() {
        return this.picker;
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
            dialog = null;
        }
    }
}
