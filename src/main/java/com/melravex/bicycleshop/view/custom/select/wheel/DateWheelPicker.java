/*
 * Sets up five NumberPicker wheels from a layout and keeps the day wheel's range in step with the
 * chosen year and month. setDate fills and shows either the date wheels or the time wheels, and
 * getDate and getTime read them back as text.
 */
package com.melravex.bicycleshop.view.custom.select.wheel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.melravex.bicycleshop.R;

import java.util.Calendar;

/**
 * Date or time wheels in a date_picker view: NumberPickers year, month, day (type 0) or hour,
 * minute (any other type). Each wheel shows three rows of the given height.
 */
public class DateWheelPicker implements NumberPicker.OnValueChangeListener {
    /**
     * Shows values under 10 with a leading zero, so 5 reads as 05 on every wheel.
     */
    private static final NumberPicker.Formatter TWO_DIGITS = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            return pad(value);
        }
    };

    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker hour;
    private final NumberPicker minute;

    public DateWheelPicker(View root, float itemHeight) {
        year = wheel(root, R.id.year, itemHeight, 1900, 2100);
        month = wheel(root, R.id.month, itemHeight, 1, 12);
        day = wheel(root, R.id.day, itemHeight, 1, 31);
        hour = wheel(root, R.id.hour, itemHeight, 0, 23);
        minute = wheel(root, R.id.minute, itemHeight, 0, 59);
        // Only year and month change the length of a month, so hour, minute and day need no
        // listener.
        year.setOnValueChangedListener(this);
        month.setOnValueChangedListener(this);
    }

    private static NumberPicker wheel(View root, int id, float itemHeight, int min, int max) {
        NumberPicker picker = (NumberPicker) root.findViewById(id);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setFormatter(TWO_DIGITS);
        // Stops the wheels' inner text field from taking focus, so a tap does not open a soft
        // keyboard.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ViewGroup.LayoutParams lp = picker.getLayoutParams();
        // When the wheel has no layout params yet, its height is left unchanged.
        if (lp != null) {
            lp.height = (int) (itemHeight * 3);
        }
        return picker;
    }

    /** month is 1-12; type 0 picks a date, 1 and 2 a time of day. */
    public void setDate(int y, int m, int d, int type) {
        // Widens the 1900-2100 range when y lies outside it; for example, y = 1850 lowers the
        // minimum to 1850.
        year.setMinValue(Math.min(y, year.getMinValue()));
        year.setMaxValue(Math.max(y, year.getMaxValue()));
        year.setValue(y);
        month.setValue(m);
        // Runs before day is set, so d is clamped to the new month: d = 31 with month 4 becomes
        // 30.
        updateDays();
        day.setValue(Math.min(d, day.getMaxValue()));
        int dateVisibility = type == 0 ? View.VISIBLE : View.GONE;
        year.setVisibility(dateVisibility);
        month.setVisibility(dateVisibility);
        day.setVisibility(dateVisibility);
        hour.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        minute.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
    }

    /** "yyyy-MM-dd" */
    public String getDate() {
        return year.getValue() + "-" + pad(month.getValue()) + "-" + pad(day.getValue());
    }

    /** "HH:mm" */
    public String getTime() {
        return pad(hour.getValue()) + ":" + pad(minute.getValue());
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        updateDays();
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months start at 0, hence the - 1, and clear() removes the current time so only
        // the set fields count. Month 2 gives 28, or 29 in a leap year. Lowering the maximum also
        // pulls a larger day value down to it.
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private static String pad(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
