/*
 * Binding adapters that push bound hour and minute values into a COUITimeLimitPicker through two
 * separate attributes, each skipping a null picker.
 */
package com.oplus.weather.bindingAdapter;

import androidx.databinding.BindingAdapter;

import com.garberex.appcompat.picker.COUITimeLimitPicker;

public class TimePickerAdapter {

    @BindingAdapter("hour")
    public static void hour(COUITimeLimitPicker timeSelector, int hour) {
        if (timeSelector != null) {
            timeSelector.setCurrentHour(hour);
        }
    }

    @BindingAdapter("minute")
    public static void minute(COUITimeLimitPicker timeSelector, int minute) {
        if (timeSelector != null) {
            timeSelector.setCurrentMinute(minute);
        }
    }
}
