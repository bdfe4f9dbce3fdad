package com.ixtavio.ca.ui.weather;

/**
 * Holds int identifiers for layout resources of this package. The values must match the resource
 * table packaged with the app, where they are pinned.
 */
public abstract class R$layout {
    public static final int ca_activity_dialog_web = 2131558688;
    public static final int ca_activity_web = 2131558689;
    public static final int ca_layout_block = 2131558690;
    public static final int ca_layout_video_mobile_confirm = 2131558691;
    public static final int ca_op_text_link = 2131558692;
    public static final int ca_op_weather_item_group_image = 2131558693;
    public static final int ca_op_weather_item_large_image = 2131558694;
    public static final int ca_op_weather_item_small_image = 2131558695;
    public static final int ca_op_weather_item_video = 2131558696;
    public static final int ca_weather_card_item_small_image = 2131558697;
    public static final int ca_weather_card_transparent_image = 2131558698;
}
