/*
 * Maps COUISegmentButtonLayout attributes to positions. Its ascending entries equal R$attr's
 * UnSelectedTextColor, segmentButtonTextSize and selectedTextColor, which match indexes 0, 1 and
 * 2.
 */
package com.support.segmentbutton;

public abstract class R$styleable {
   public static final int[] COUISegmentButtonLayout = new int[]{2130968583, 2130970585, 2130970590};
   public static final int COUISegmentButtonLayout_UnSelectedTextColor = 0;
   public static final int COUISegmentButtonLayout_segmentButtonTextSize = 1;
   public static final int COUISegmentButtonLayout_selectedTextColor = 2;
}
