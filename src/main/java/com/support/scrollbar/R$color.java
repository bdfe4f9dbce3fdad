/*
 * Holds the one color resource identifier for the scrollbar as a compile-time constant.
 */
package com.support.scrollbar;

public abstract class R$color {
   public static final int coui_scrollbar_color = 2131101950;
}
