/*
 * Holds drawable resource identifiers for the menu's cancel and save icons in normal and disabled
 * states, the snack bar background, a menu item cover and the notification close icon.
 */
package com.support.snackbar;

public abstract class R$drawable {
   /**
    * Field order does not follow value order, because each field is read by name.
    */
   public static final int coui_menu_ic_cancel_normal = 2131231732;
   public static final int coui_menu_ic_cancel = 2131231730;
   public static final int coui_menu_ic_cancel_disable = 2131231731;
   public static final int coui_menu_ic_save = 2131231735;
   public static final int coui_menu_ic_save_disable = 2131231736;
   public static final int coui_menu_ic_save_normal = 2131231737;
   public static final int coui_snack_bar_background = 2131231809;
   public static final int coui_support_menu_item_cover = 2131231816;
   public static final int notification_snackbar_close = 2131232324;
}
