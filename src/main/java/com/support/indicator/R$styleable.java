/*
 * Maps the page indicator's attribute IDs to positions in a TypedArray: each int[] lists the
 * attributes to request, and each suffixed constant is the index where that attribute's value
 * lands. Both arrays hold identical entries, so every COUIPageIndicator2_ index equals its
 * COUIPageIndicator_ twin.
 */
package com.support.indicator;

public abstract class R$styleable
{
  /**
   * Entries match R$attr in this package and ascend. For example, index 1 (dotColor) reads
   * 2130969697, the value of R$attr.dotColor. Reordering this array without renumbering the
   * indices would return the wrong attribute's value.
   */
  public static final int[] COUIPageIndicator = { 2130969696, 2130969697, 2130969698, 2130969699, 2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130970917 };
  public static final int COUIPageIndicator2_dotClickable = 0;
  public static final int COUIPageIndicator2_dotColor = 1;
  public static final int COUIPageIndicator2_dotCornerRadius = 2;
  public static final int COUIPageIndicator2_dotIsStrokeStyle = 3;
  public static final int COUIPageIndicator2_dotSize = 4;
  public static final int COUIPageIndicator2_dotSizeMedium = 5;
  public static final int COUIPageIndicator2_dotSizeSmall = 6;
  public static final int COUIPageIndicator2_dotSpacing = 7;
  public static final int COUIPageIndicator2_dotStrokeWidth = 8;
  /**
   * The array is declared among its own index constants, and field order has no effect on lookups;
   * only the position of each entry inside the array matters, and index 9 lands on 2130970917,
   * traceDotColor.
   */
  public static final int[] COUIPageIndicator2 = { 2130969696, 2130969697, 2130969698, 2130969699, 2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130970917 };
  public static final int COUIPageIndicator2_traceDotColor = 9;
  public static final int COUIPageIndicator_dotClickable = 0;
  public static final int COUIPageIndicator_dotColor = 1;
  public static final int COUIPageIndicator_dotCornerRadius = 2;
  public static final int COUIPageIndicator_dotIsStrokeStyle = 3;
  public static final int COUIPageIndicator_dotSize = 4;
  public static final int COUIPageIndicator_dotSizeMedium = 5;
  public static final int COUIPageIndicator_dotSizeSmall = 6;
  public static final int COUIPageIndicator_dotSpacing = 7;
  public static final int COUIPageIndicator_dotStrokeWidth = 8;
  public static final int COUIPageIndicator_traceDotColor = 9;
}
