/*
 * Maps each animation and interpolator name to a fixed int value, held only in public static final
 * fields that callers read by name without an instance. Every field but one is a compile-time
 * constant that javac copies into each class using it; the one set in the static block is read
 * from this class at run time. No two fields share a value, and after the first three entries the
 * values rise down the list.
 */
package com.ixtavio.ca.ui.weather;

/**
 * Abstract with no declared constructor, so it cannot be instantiated directly; every member is
 * static.
 */
public abstract class R$anim {

	/**
	 * Left blank and assigned in the static block, so it is not a constant expression: callers
	 * load it when this class initializes instead of inlining it, and it cannot serve as a case
	 * label elsewhere.
	 */
	public static final int ca_translate_right_in;
	/**
	 * These two sit out of order: enter is 2130771999, exit 2130772001, and their interpolator
	 * entries below take 2130772000 and 2130772002.
	 */
	public static final int caui_block_dialog_enter = 2130771999;
	public static final int caui_block_dialog_exit = 2130772001;
	
	/**
	 * From here values rise by one per entry, starting at 2130771968; a changed inlined value
	 * reaches a calling class only when that class is recompiled.
	 */
	public static final int abc_fade_in = 2130771968;
	public static final int abc_fade_out = 2130771969;
	public static final int abc_grow_fade_in_from_bottom = 2130771970;
	public static final int abc_popup_enter = 2130771971;
	public static final int abc_popup_exit = 2130771972;
	public static final int abc_shrink_fade_out_from_bottom = 2130771973;
	public static final int abc_slide_in_bottom = 2130771974;
	public static final int abc_slide_in_top = 2130771975;
	public static final int abc_slide_out_bottom = 2130771976;
	public static final int abc_slide_out_top = 2130771977;
	public static final int abc_tooltip_enter = 2130771978;
	public static final int abc_tooltip_exit = 2130771979;
	public static final int android_alert_dialog_enter = 2130771980;
	public static final int android_alert_dialog_exit = 2130771981;
	/**
	 * Numbering skips from 2130771981 to 2130771985, so no field holds 2130771982 through
	 * 2130771984.
	 */
	public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771985;
	public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771986;
	public static final int btn_checkbox_to_checked_icon_null_animation = 2130771987;
	public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771988;
	public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771989;
	public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771990;
	public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771991;
	public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771992;
	public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771993;
	public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771994;
	public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771995;
	public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771996;

	public static final int caui_block_dialog_enter_interpolator = 2130772000;
	public static final int caui_block_dialog_exit_interpolator = 2130772002;
	public static final int coui_bottom_dialog_enter = 2130772003;
	public static final int coui_bottom_dialog_enter_auto_show_keyboard = 2130772004;
	public static final int coui_bottom_dialog_enter_auto_show_keyboard_interpolator = 2130772005;
	public static final int coui_bottom_dialog_exit = 2130772006;
	public static final int coui_bottom_dialog_exit_auto_show_keyboard = 2130772007;
	public static final int coui_bottom_dialog_exit_auto_show_keyboard_interpolator = 2130772008;
	public static final int coui_center_dialog_enter = 2130772009;
	public static final int coui_center_dialog_exit = 2130772010;
	public static final int coui_close_slide_enter = 2130772011;
	public static final int coui_close_slide_enter_alpha_interpolator = 2130772012;
	public static final int coui_close_slide_enter_noalpha = 2130772013;
	public static final int coui_close_slide_enter_translate_interpolator = 2130772014;
	public static final int coui_close_slide_exit = 2130772015;
	public static final int coui_close_slide_exit_alpha_interpolator = 2130772016;
	public static final int coui_close_slide_exit_translate_interpolator = 2130772017;
	/**
	 * 2130772018 and 2130772019 have no field here, leaving a gap after the close_slide exit
	 * interpolator.
	 */
	public static final int coui_dialog_list_enter = 2130772020;
	public static final int coui_dialog_list_exit = 2130772021;
	public static final int coui_ease = 2130772022;
	public static final int coui_ease_in = 2130772023;
	public static final int coui_ease_move = 2130772024;
	public static final int coui_ease_out = 2130772025;
	/**
	 * Jumps from 2130772025 to 2130772029; the three values between have no field in this class.
	 */
	public static final int coui_linear = 2130772029;
	public static final int coui_open_slide_alpha_interpolator = 2130772030;
	public static final int coui_open_slide_enter = 2130772031;
	public static final int coui_open_slide_enter_translate_interpolator = 2130772032;
	public static final int coui_open_slide_exit = 2130772033;
	public static final int coui_open_slide_exit_noalpha = 2130772034;
	public static final int coui_open_slide_exit_translate_interpolator = 2130772035;
	public static final int coui_open_slide_translate_interpolator = 2130772036;
	public static final int coui_push_down_exit = 2130772039;
	public static final int coui_push_down_exit_activitydialog = 2130772040;
	public static final int coui_push_down_interpolator = 2130772041;
	public static final int coui_push_up_enter_activitydialog = 2130772042;
	public static final int coui_push_up_interpolator = 2130772043;
	public static final int coui_slide_interpolator = 2130772045;
	public static final int coui_task_close_slide_enter = 2130772046;
	public static final int coui_task_close_slide_exit = 2130772047;
	public static final int coui_task_open_slide_enter = 2130772048;
	public static final int coui_task_open_slide_exit = 2130772049;
	public static final int coui_task_scale_down = 2130772050;
	public static final int coui_task_scale_up = 2130772051;
	public static final int coui_task_slide = 2130772052;
	public static final int coui_zoom_fade_enter = 2130772053;
	public static final int design_bottom_sheet_slide_in = 2130772054;
	public static final int design_bottom_sheet_slide_out = 2130772055;
	public static final int design_snackbar_in = 2130772056;
	public static final int design_snackbar_out = 2130772057;
	public static final int fragment_fast_out_extra_slow_in = 2130772058;
	public static final int interpolator_panel = 2130772059;
	/**
	 * Values 2130772060 through 2130772071 are absent, so this entry restarts at 2130772072 and
	 * the next-but-one, 2130772074, is the highest value present.
	 */
	public static final int mtrl_bottom_sheet_slide_in = 2130772072;
	public static final int mtrl_bottom_sheet_slide_out = 2130772073;
	public static final int mtrl_card_lowers_interpolator = 2130772074;

	static {
		// Runs once, when the class is first initialized and before any code can read
		// ca_translate_right_in; as the field is final, the compiler rejects any second
		// assignment.
		ca_translate_right_in = 2130771998;
	}
}
