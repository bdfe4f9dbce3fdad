/*
 * Pairs each attribute array with constants that give positions in it.
 * COUIMaxHeightScrollView_scrollViewMinHeight is 1 and selects 2130970573, so reordering an array
 * breaks those indexes.
 */
package com.support.scrollview;

public abstract class R$styleable {
   public static final int[] COUIMaxHeightScrollView = new int[]{2130970572, 2130970573};
   public static final int COUIMaxHeightScrollView_scrollViewMaxHeight = 0;
   public static final int COUIMaxHeightScrollView_scrollViewMinHeight = 1;
   public static final int[] COUIScrollView = new int[]{2130969424};
   public static final int COUIScrollView_couiScrollViewEnableVibrator = 0;
}
