/*
 * Holds layout resource identifiers for two snack bar forms, plain and notification, each with an
 * item layout and a show layout.
 */
package com.support.snackbar;

public abstract class R$layout {
   public static final int coui_notification_snack_bar_item = 2131558590;
   public static final int coui_snack_bar_show_layout = 2131558662;
   public static final int coui_notification_snack_bar_show_layout = 2131558591;
   public static final int coui_snack_bar_item = 2131558661;
}
