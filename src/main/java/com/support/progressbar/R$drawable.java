/*
 * Holds the integer IDs of the drawable resources for install-progress icons, indeterminate
 * progress frames and rating-bar stars, as compile-time constants inlined into callers.
 */
package com.support.progressbar;

public abstract class R$drawable {
   public static final int coui_install_load_progress_circle_load = 2131231718;
   public static final int coui_install_load_progress_circle_pause = 2131231719;
   public static final int coui_install_load_progress_circle_reload = 2131231720;
   public static final int coui_progress_indeterminate_horizontal = 2131231769;
   /**
    * The three indeterminate entries have consecutive IDs here, but code should still name each
    * field rather than add 1 to the first.
    */
   public static final int coui_progressbar_indeterminate1 = 2131231770;
   public static final int coui_progressbar_indeterminate2 = 2131231771;
   public static final int coui_progressbar_indeterminate3 = 2131231772;
   public static final int coui_rate_star_big_half = 2131231773;
   public static final int coui_rate_star_big_off = 2131231774;
   public static final int coui_rate_star_big_on = 2131231775;
   public static final int coui_rate_star_small_half = 2131231776;
   public static final int coui_rate_star_small_off = 2131231777;
   public static final int coui_rate_star_small_on = 2131231778;
   public static final int coui_ratingbar_drawable_big = 2131231779;
   public static final int coui_ratingbar_drawable_small = 2131231780;
}
