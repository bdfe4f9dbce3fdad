/*
 * Integer identifiers for the id resources of the picker layouts and code, each a distinct
 * constant.
 */
package com.support.picker;

public abstract class R$id {
    /**
     * amPm and coui_time_picker_ampm are separate identifiers, as are hour and
     * coui_time_picker_hour and minute and coui_time_picker_minute. A layout and the code reading
     * it must use the same one.
     */
    public static final int amPm = 2131361897;
    public static final int calendar = 2131362025;
    public static final int coui_time_picker_ampm = 2131362176;
    public static final int coui_time_picker_date = 2131362177;
    public static final int coui_time_picker_hour = 2131362178;
    public static final int coui_time_picker_minute = 2131362179;
    /**
     * coui_timepicker_hour_text and coui_timepicker_minute_text differ from coui_time_picker_hour
     * and coui_time_picker_minute.
     */
    public static final int coui_timepicker_hour_text = 2131362180;
    public static final int coui_timepicker_minute_text = 2131362181;
    public static final int crisp = 2131362186;
    public static final int day = 2131362212;
    public static final int hour = 2131362457;
    public static final int left = 2131362561;
    public static final int middle = 2131362667;
    public static final int minute = 2131362672;
    public static final int month = 2131362674;
    public static final int pickers = 2131362826;
    public static final int right = 2131362893;
    public static final int soft = 2131363013;
    public static final int spinner = 2131363020;
    public static final int time_pickers = 2131363148;
    public static final int year = 2131363358;
}
