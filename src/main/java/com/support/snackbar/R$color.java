/*
 * Holds color resource identifiers for the snack bar and its support menu as static final int
 * constants. The action text has separate enable, disable and selector entries beside its plain
 * color, and the background has plain, color and shadow entries.
 */
package com.support.snackbar;

public abstract class R$color {
   public static final int coui_menu_icon_color = 2131101860;
   public static final int coui_snack_bar_action_text_color = 2131101995;
   public static final int coui_snack_bar_action_text_disable = 2131101996;
   public static final int coui_snack_bar_action_text_enable = 2131101997;
   public static final int coui_snack_bar_action_text_selector = 2131101998;
   public static final int coui_snack_bar_background = 2131101999;
   public static final int coui_snack_bar_background_color = 2131102000;
   public static final int coui_snack_bar_background_shadow_color = 2131102001;
   public static final int coui_support_menu_textcolor_normal = 2131102005;
   public static final int coui_support_menu_textcolor_select = 2131102006;
   public static final int icon_tint = 2131102124;
}
