/*
 * Integer identifiers for the pickers' string resources: unit labels, day-period names, two
 * parallel sets of month names and a talkback tip.
 */
package com.support.picker;

public abstract class R$string {
    /**
     * afternoon and morning are string resources of their own, apart from the R$array
     * coui_time_picker_ampm entry.
     */
    public static final int afternoon = 2131951648;
    public static final int april = 2131951785;
    public static final int august = 2131951787;
    public static final int coui_day = 2131951892;
    public static final int coui_hour = 2131951893;
    /**
     * coui_hour and coui_hour_abbreviation are separate strings with separate identifiers, and so
     * are coui_minute and coui_minute_abbreviation.
     */
    public static final int coui_hour_abbreviation = 2131951894;
    public static final int coui_lunar_leap_string = 2131951910;
    public static final int coui_minute = 2131951911;
    public static final int coui_minute_abbreviation = 2131951912;
    public static final int coui_month = 2131951913;
    public static final int coui_time_picker_day = 2131951927;
    public static final int coui_time_picker_today = 2131951928;
    public static final int coui_year = 2131951961;
    public static final int december = 2131951968;
    /**
     * februry and lunar_februry keep that spelling, so references must use it exactly.
     */
    public static final int februry = 2131952123;
    public static final int january = 2131952189;
    public static final int july = 2131952191;
    public static final int june = 2131952192;
    /**
     * The lunar_* constants cover the same twelve month names as the plain ones. Both sets are
     * declared alphabetically rather than in calendar order.
     */
    public static final int lunar_april = 2131952235;
    public static final int lunar_august = 2131952236;
    public static final int lunar_december = 2131952237;
    public static final int lunar_februry = 2131952238;
    public static final int lunar_january = 2131952239;
    public static final int lunar_july = 2131952240;
    public static final int lunar_june = 2131952241;
    public static final int lunar_march = 2131952242;
    public static final int lunar_may = 2131952243;
    public static final int lunar_november = 2131952244;
    public static final int lunar_october = 2131952245;
    public static final int lunar_september = 2131952246;
    public static final int march = 2131952271;
    public static final int may = 2131952294;
    public static final int morning = 2131952337;
    public static final int november = 2131952534;
    public static final int october = 2131952537;
    public static final int picker_talkback_tip = 2131952560;
    public static final int september = 2131952699;
}
