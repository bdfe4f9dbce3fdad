/*
 * Holds int IDs of color resources for the floating button and its labels. Each value names a
 * resource and must be resolved through Resources before it can be used as a color.
 */
package com.support.floatingactionbutton;

public abstract class R$color {
    /**
     * Values run consecutively from here to the last selector entry, one per name, so no two names
     * share an ID.
     */
    public static final int coui_floating_button_disabled_color = 2131101812;
    public static final int coui_floating_button_elevation_color = 2131101813;
    public static final int coui_floating_button_label_broader_color = 2131101814;
    public static final int coui_floating_button_label_ripple_color = 2131101815;
    public static final int coui_floating_button_label_text_color = 2131101816;
    public static final int coui_floating_button_label_text_color_disable = 2131101817;
    public static final int coui_floating_button_label_text_color_enable = 2131101818;
    public static final int coui_floating_button_main_button_color_selector = 2131101819;
    public static final int coui_floating_button_secondary_button_color_selector = 2131101820;
    public static final int coui_floating_button_text_color_selector = 2131101821;
    public static final int coui_floating_button_translate_button_color_selector = 2131101822;
}
