/*
 * View ids for the weather card package's layouts. The values run one after another from
 * feed_aspect_ratio, and the ids of the sibling ca.ui.ca package continue from the next value,
 * 2131363611.
 */
package com.ixtavio.ca.ui.weather;

/**
 * Holds int identifiers for view id resources of this package. The values must match the resource
 * table packaged with the app, where they are pinned.
 */
public abstract class R$id {
    public static final int feed_aspect_ratio = 2131363584;
    public static final int feed_checkbox = 2131363585;
    public static final int feed_confirm = 2131363586;
    public static final int feed_countdown = 2131363587;
    public static final int feed_ctrl_share = 2131363588;
    public static final int feed_detail_layout = 2131363589;
    public static final int feed_image_group = 2131363590;
    /**
     * feed_major_list and feed_title have the same names and values in the ca.ui.ca package's id
     * class, so either class's constant finds the same view. A change to one must be made in both.
     */
    public static final int feed_major_list = 2131363591;
    public static final int feed_mat_content = 2131363592;
    public static final int feed_navi_bar = 2131363593;
    public static final int feed_nested_container = 2131363594;
    public static final int feed_status_bar = 2131363595;
    public static final int feed_swipe_back = 2131363596;
    /**
     * Shared with the ca.ui.ca package, like feed_major_list above.
     */
    public static final int feed_title = 2131363597;
    public static final int feed_top_bar = 2131363598;
    public static final int feed_video_duration = 2131363599;
    public static final int feed_web_back = 2131363600;
    public static final int feed_web_back2 = 2131363601;
    public static final int feed_web_container = 2131363602;
    public static final int feed_web_divider = 2131363603;
    public static final int feed_web_handle = 2131363604;
    public static final int feed_web_handle_container = 2131363605;
    public static final int feed_web_root = 2131363606;
    public static final int feed_web_share = 2131363607;
    public static final int feed_web_title = 2131363608;
    public static final int image_frame = 2131363609;
    public static final int weather_card_button = 2131363610;
}
