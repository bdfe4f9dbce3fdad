/*
 * Holds view identifier constants for the plain and notification snack bar layouts: the snack bar
 * root, its icons and close control, and its action, content and sub content views.
 */
package com.support.snackbar;

public abstract class R$id {
   public static final int iv_notification_snack_bar_close = 2131362524;
   public static final int iv_notification_snack_bar_icon = 2131362525;
   public static final int iv_snack_bar_icon = 2131362529;
   public static final int bt_notification_snack_bar = 2131361959;
   public static final int notification_snack_bar_text_layout = 2131362755;
   public static final int snack_bar = 2131363008;
   public static final int tv_snack_bar_action = 2131363244;
   public static final int tv_snack_bar_content = 2131363245;
   public static final int tv_snack_bar_sub_content = 2131363246;
}
