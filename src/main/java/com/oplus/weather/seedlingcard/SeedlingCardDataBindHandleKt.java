package com.oplus.weather.seedlingcard;

import android.text.TextUtils;


import kotlin.jvm.internal.Intrinsics;

public final class SeedlingCardDataBindHandleKt {
    // Falls back to UTC+8 when the value is empty or not a number
    public static final float getCityTimezone(String timeZone) {
        // The value is an hour offset. "5.5" gives 5.5f, while "" or "abc" gives 8.0f.
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        String value = TextUtils.isEmpty(timeZone) ? "8.0" : timeZone;
        float parsed;
        try {
            parsed = Float.parseFloat(value);
        } catch (NumberFormatException e) {
            parsed = Float.parseFloat("8.0");
        }
        return parsed;
    }
}
