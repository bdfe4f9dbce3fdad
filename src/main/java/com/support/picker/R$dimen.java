/*
 * Integer identifiers for the dimension resources of the date, number and time pickers, each a
 * distinct constant looked up by name in code.
 */
package com.support.picker;

public abstract class R$dimen {
    public static final int coui_datepicker_height = 2131165736;
    public static final int coui_datepicker_width_day = 2131165737;
    public static final int coui_datepicker_width_month = 2131165738;
    public static final int coui_datepicker_width_year = 2131165739;
    /**
     * Three naming families sit side by side: coui_number_picker_*, coui_numberPicker_* and
     * coui_numberpicker_*. Each constant has its own value, so a near-identical name selects a
     * different resource.
     */
    public static final int coui_number_picker_background_divider_height = 2131166098;
    public static final int coui_number_picker_text_margin_start = 2131166099;
    public static final int coui_number_picker_text_width = 2131166100;
    public static final int coui_number_picker_unit_min_width = 2131166101;
    public static final int coui_number_picker_view_max_width = 2131166102;
    public static final int coui_number_picker_view_padding_vertical = 2131166103;
    public static final int coui_number_picker_width_big = 2131166104;
    public static final int coui_number_picker_width_bigger = 2131166105;
    public static final int coui_number_picker_width_biggest = 2131166106;
    public static final int coui_number_picker_width_middle = 2131166107;
    public static final int coui_number_picker_width_small = 2131166108;
    /**
     * coui_numberPicker_width_bigger and coui_numberPicker_width_biggest hold 2131166096 and
     * 2131166097. These are lower than the coui_number_picker_width_* values above and differ from
     * coui_number_picker_width_bigger (2131166105) and coui_number_picker_width_biggest
     * (2131166106).
     */
    public static final int coui_numberPicker_width_bigger = 2131166096;
    public static final int coui_numberPicker_width_biggest = 2131166097;
    public static final int coui_numberpicker_height = 2131166109;
    public static final int coui_numberpicker_ignore_bar_height = 2131166110;
    public static final int coui_numberpicker_ignore_bar_spacing = 2131166111;
    public static final int coui_numberpicker_ignore_bar_width = 2131166112;
    public static final int coui_numberpicker_padding = 2131166113;
    public static final int coui_numberpicker_padding_top = 2131166114;
    public static final int coui_numberpicker_textSize_big = 2131166115;
    public static final int coui_numberpicker_textSize_middle = 2131166116;
    public static final int coui_numberpicker_textSize_small = 2131166117;
    public static final int coui_numberpicker_unit_margin_bottom = 2131166118;
    public static final int coui_numberpicker_unit_textSize = 2131166119;
    /**
     * coui_numberpicker_width_big and coui_numberpicker_width_middle are likewise distinct from
     * coui_number_picker_width_big and coui_number_picker_width_middle.
     */
    public static final int coui_numberpicker_width_big = 2131166120;
    public static final int coui_numberpicker_width_middle = 2131166121;
    public static final int coui_selected_background_horizontal_padding = 2131166359;
    public static final int coui_selected_background_radius = 2131166360;
    public static final int coui_selected_offset = 2131166361;
    public static final int coui_text_padding_vertical = 2131166507;
    public static final int coui_time_picker_date_width = 2131166520;
    public static final int coui_time_picker_focus_text_height = 2131166521;
    public static final int coui_time_picker_height = 2131166522;
    public static final int coui_time_picker_normal_text_height = 2131166523;
    /**
     * coui_timepicker_height and coui_time_picker_height are two separate identifiers, 2131166524
     * and 2131166522.
     */
    public static final int coui_timepicker_height = 2131166524;
    public static final int coui_timepicker_text_size = 2131166525;
}
