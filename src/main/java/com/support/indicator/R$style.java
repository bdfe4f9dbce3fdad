/*
 * Lists style IDs for the page indicator: a base style plus Dark and Light variants, numbered
 * consecutively.
 */
package com.support.indicator;

public abstract class R$style
{
  public static final int Widget_COUI_COUIPageIndicator = 2132018612;
  public static final int Widget_COUI_COUIPageIndicator_Dark = 2132018613;
  public static final int Widget_COUI_COUIPageIndicator_Light = 2132018614;
}
