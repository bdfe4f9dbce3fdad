/*
 * Holds attribute resource identifiers for the segment button. Three of them reappear as the
 * entries of COUISegmentButtonLayout in the styleable class, so the two places must stay in step.
 */
package com.support.segmentbutton;

public abstract class R$attr {
   public static final int couiColorSegmentButtonBackground = 2130969198;
   public static final int couiSegmentButtonStyle = 2130969441;
   public static final int couiSmallSegmentButtonStyle = 2130969450;
   public static final int UnSelectedTextColor = 2130968583;
   public static final int segmentButtonTextSize = 2130970585;
   public static final int selectedTextColor = 2130970590;
}
