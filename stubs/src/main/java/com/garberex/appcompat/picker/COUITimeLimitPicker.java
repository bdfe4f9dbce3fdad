// Stand-in for the UI toolkit's COUITimeLimitPicker: an hour and minute picker made of two NumberPickers, in 24-hour or 12-hour form.
package com.garberex.appcompat.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Locale;

public class COUITimeLimitPicker extends FrameLayout {
    private static final int HOURS_12 = 12;

    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final NumberPicker amPmPicker;
    private boolean is24HourView = true;
    private OnTimeChangedListener onTimeChangedListener;

    public interface OnTimeChangedListener {
        void onTimeChanged(COUITimeLimitPicker view, int hourOfDay, int minute);
    }

    public COUITimeLimitPicker(Context context) {
        this(context, null);
    }

    public COUITimeLimitPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUITimeLimitPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        hourPicker = new NumberPicker(context);
        minutePicker = new NumberPicker(context);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter(value -> String.format(Locale.getDefault(), "%02d", value));
        amPmPicker = new NumberPicker(context);
        amPmPicker.setMinValue(0);
        amPmPicker.setMaxValue(1);
        amPmPicker.setDisplayedValues(new DateFormatSymbols().getAmPmStrings());
        row.addView(hourPicker);
        row.addView(minutePicker);
        row.addView(amPmPicker);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        NumberPicker.OnValueChangeListener notify = (picker, oldVal, newVal) -> {
            if (onTimeChangedListener != null) {
                onTimeChangedListener.onTimeChanged(this, getCurrentHour(), getCurrentMinute());
            }
        };
        hourPicker.setOnValueChangedListener(notify);
        minutePicker.setOnValueChangedListener(notify);
        amPmPicker.setOnValueChangedListener(notify);
        applyHourRange(0);
    }

    private void applyHourRange(int hourOfDay) {
        if (is24HourView) {
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(23);
            hourPicker.setValue(hourOfDay);
            amPmPicker.setVisibility(GONE);
        } else {
            hourPicker.setMinValue(1);
            hourPicker.setMaxValue(HOURS_12);
            int hour12 = hourOfDay % HOURS_12;
            hourPicker.setValue(hour12 == 0 ? HOURS_12 : hour12);
            amPmPicker.setValue(hourOfDay < HOURS_12 ? 0 : 1);
            amPmPicker.setVisibility(VISIBLE);
        }
    }

    public void setIs24HourView(Boolean is24Hour) {
        int hour = getCurrentHour();
        is24HourView = is24Hour;
        applyHourRange(hour);
    }

    /** The hour of day, 0 to 23. */
    public int getCurrentHour() {
        if (is24HourView) {
            return hourPicker.getValue();
        }
        return hourPicker.getValue() % HOURS_12 + (amPmPicker.getValue() == 1 ? HOURS_12 : 0);
    }

    public void setCurrentHour(int hourOfDay) {
        applyHourRange(hourOfDay);
    }

    public int getCurrentMinute() {
        return minutePicker.getValue();
    }

    public void setCurrentMinute(int minute) {
        minutePicker.setValue(minute);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        onTimeChangedListener = listener;
    }

    /** The picker here has no caption above the wheels, so there is nothing to show or hide. */
    public void setTextVisibility(boolean visible) {
    }
}
