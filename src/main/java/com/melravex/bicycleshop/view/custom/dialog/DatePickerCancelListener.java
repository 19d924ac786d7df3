/*
 * Closes its DatePickerDialog on click, with no callback involved; a later click does nothing
 * because dismiss clears the dialog reference.
 */
package com.melravex.bicycleshop.view.custom.dialog;

import android.view.View;

/**
 * OnClickListener for date picker cancel button
 */
class DatePickerCancelListener implements View.OnClickListener {
    final DatePickerDialog owner;

    DatePickerCancelListener(DatePickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
