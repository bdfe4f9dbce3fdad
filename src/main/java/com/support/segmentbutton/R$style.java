/*
 * Holds the two style resource identifiers for the segment button, a plain one and a Tiny one.
 */
package com.support.segmentbutton;

public abstract class R$style {
   public static final int SegmentButton = 2132017996;
   public static final int SegmentButton_Tiny = 2132017997;
}
