/*
 * Holds int identifiers of integer resources, mostly animation durations from flashing through
 * very slow moves, plus activity durations and a menu click select time; the numbers of
 * milliseconds or counts live in the resources, so these keys carry no timing themselves.
 */
package com.support.poplist;

public abstract class R$integer {
    public static final int coui_animation_time_flashing = 2131427345;
    public static final int coui_animation_time_loop = 2131427346;
    public static final int coui_animation_time_moment = 2131427347;
    public static final int coui_animation_time_move = 2131427348;
    public static final int coui_animation_time_move_fast = 2131427349;
    public static final int coui_animation_time_move_slow = 2131427350;
    public static final int coui_animation_time_move_veryfast = 2131427351;
    public static final int coui_animation_time_move_veryslow = 2131427352;
    public static final int support_abc_config_activityDefaultDur = 2131427452;
    public static final int support_abc_config_activityShortDur = 2131427453;
    public static final int support_menu_click_select_time = 2131427454;
}
