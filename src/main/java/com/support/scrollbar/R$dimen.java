/*
 * Collects dimension resource identifiers for the scrollbar's insets, margins and sizes as six
 * consecutive static final int constants, which are inlined wherever they are read.
 */
package com.support.scrollbar;

public abstract class R$dimen {
   public static final int coui_scrollbar_drawable_default_inset = 2131166275;
   public static final int coui_scrollbar_drawable_pressed_inset = 2131166276;
   public static final int coui_scrollbar_margin_bottom = 2131166277;
   public static final int coui_scrollbar_margin_top = 2131166278;
   public static final int coui_scrollbar_min_height = 2131166279;
   public static final int coui_scrollbar_wight = 2131166280;
}
