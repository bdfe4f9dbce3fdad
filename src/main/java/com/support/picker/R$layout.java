/*
 * Integer identifiers for the four layout resources of the date and time pickers.
 */
package com.support.picker;

public abstract class R$layout {
    public static final int coui_date_picker = 2131558566;
    public static final int coui_lunar_date_picker = 2131558583;
    public static final int coui_time_limit_picker = 2131558669;
    public static final int coui_time_picker = 2131558670;
}
