/*
 * Holds one plural-string resource ID, for the page indicator's description text.
 */
package com.support.indicator;

public abstract class R$plurals
{
  public static final int coui_page_indicator_description = 2131820544;
}
