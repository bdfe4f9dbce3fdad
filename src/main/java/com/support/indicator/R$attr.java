/*
 * Declares integer IDs for the page indicator's attributes as public constants; the dot and trace
 * entries reappear, in this same order, inside R$styleable's two COUIPageIndicator arrays.
 */
package com.support.indicator;

public abstract class R$attr
{
  /**
   * couiPageIndicatorStyle is the only constant here that neither styleable array lists.
   */
  public static final int couiPageIndicatorStyle = 2130969363;
  public static final int dotClickable = 2130969696;
  public static final int dotColor = 2130969697;
  public static final int dotCornerRadius = 2130969698;
  public static final int dotIsStrokeStyle = 2130969699;
  public static final int dotSize = 2130969700;
  public static final int dotSizeMedium = 2130969701;
  public static final int dotSizeSmall = 2130969702;
  public static final int dotSpacing = 2130969703;
  public static final int dotStrokeWidth = 2130969704;
  public static final int traceDotColor = 2130970917;
}
