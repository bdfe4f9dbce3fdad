/*
 * Resource ids for the colours the weather card package uses. The values run one after another
 * from ca_ad_flag_text_day, and the colours of the sibling ca.ui.ca package continue the run from
 * the next value, 2131102227.
 */
package com.ixtavio.ca.ui.weather;

/**
 * Holds int identifiers for colour resources of this package. The values must match the resource
 * table packaged with the app, where they are pinned.
 */
public abstract class R$color {
    /**
     * Most colours come as a day and night pair on adjacent ids. The block dialog ones pair a
     * default with a night variant, and ca_video_mobile_confirm_button_text has no pair.
     */
    public static final int ca_ad_flag_text_day = 2131102208;
    public static final int ca_ad_flag_text_night = 2131102209;
    public static final int ca_block_dialog_background_color_default = 2131102210;
    public static final int ca_block_dialog_background_color_night = 2131102211;
    public static final int ca_block_dialog_title_color_default = 2131102212;
    public static final int ca_block_dialog_title_color_night = 2131102213;
    public static final int ca_list_app_info_day = 2131102214;
    public static final int ca_list_app_info_night = 2131102215;
    public static final int ca_list_brand_day = 2131102216;
    public static final int ca_list_brand_night = 2131102217;
    public static final int ca_list_brand_visited_day = 2131102218;
    public static final int ca_list_brand_visited_night = 2131102219;
    public static final int ca_list_title_day = 2131102220;
    public static final int ca_list_title_night = 2131102221;
    public static final int ca_list_title_visited_day = 2131102222;
    public static final int ca_list_title_visited_night = 2131102223;
    public static final int ca_sub_list_title_day = 2131102224;
    public static final int ca_sub_list_title_night = 2131102225;
    public static final int ca_video_mobile_confirm_button_text = 2131102226;
}
