/*
 * Holds int identifiers of the color resources behind the popup list's background, group divider,
 * item selector, item text, icon tints and outline shadow; each constant is only a lookup key, and
 * the actual color comes from the resources resolved at run time.
 */
package com.support.poplist;

public abstract class R$color {
    public static final int coui_popup_list_background_color = 2131101888;
    public static final int coui_popup_list_group_divider_color = 2131101891;
    public static final int coui_popup_list_selected_text_color = 2131101894;
    public static final int coui_popup_list_selector_color_disable = 2131101895;
    /**
     * Selector colors come as normal, pressed and disable keys, and pressed also has separate
     * _dark and _light keys; nothing here ties the variants together, so code wanting a
     * theme-specific shade must name that key itself.
     */
    public static final int coui_popup_list_selector_color_normal = 2131101896;
    public static final int coui_popup_list_selector_color_pressed = 2131101897;
    public static final int coui_popup_list_selector_color_pressed_dark = 2131101898;
    public static final int coui_popup_list_selector_color_pressed_light = 2131101899;
    public static final int coui_popup_list_window_item_status_icon_tint_selector = 2131101900;
    public static final int coui_popup_list_window_item_tint_selector = 2131101901;
    public static final int coui_popup_list_window_text_color_disabled = 2131101902;
    public static final int coui_popup_list_window_text_color_disabled_dark = 2131101903;
    public static final int coui_popup_list_window_text_color_disabled_light = 2131101904;
    public static final int coui_popup_list_window_text_color_light = 2131101905;
    public static final int coui_popup_list_window_text_color_normal = 2131101906;
    public static final int coui_popup_list_window_text_color_normal_dark = 2131101907;
    public static final int coui_popup_list_window_text_color_normal_light = 2131101908;
    public static final int coui_popup_list_window_text_color_selector = 2131101909;
    public static final int coui_popup_list_window_text_pressed_color = 2131101910;
    public static final int coui_popup_outline_spot_shadow_color = 2131101911;
    public static final int coui_popup_outline_spot_shadow_color_touch_search = 2131101912;
}
