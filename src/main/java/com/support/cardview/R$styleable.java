/*
 * Defines the attribute set a card view reads from XML. The COUICardView array holds fifteen
 * attribute ids, and each COUICardView_ constant is the position of one of them. That position
 * indexes the TypedArray returned by obtainStyledAttributes called with this array.
 */
package com.support.cardview;

public abstract class R$styleable {
  /**
   * Entries ascend in value, so the two android_ attributes come first. minWidth at index 0
   * selects 16843071 and minHeight at index 1 selects 16843072, which is why minHeight's constant
   * is 1 even though it is declared first.
   */
  public static final int[] COUICardView = new int[] { 16843071, 16843072, 2130968806, 2130968807, 2130968808, 2130968814, 2130968817, 2130968818, 2130969014, 2130969015, 2130969017, 2130969018, 2130969020, 2130969079, 2130969083 };
  
  public static final int COUICardView_android_minHeight = 1;
  
  public static final int COUICardView_android_minWidth = 0;
  
  public static final int COUICardView_cardBackgroundColor = 2;
  
  public static final int COUICardView_cardCornerRadius = 3;
  
  public static final int COUICardView_cardElevation = 4;
  
  public static final int COUICardView_cardMaxElevation = 5;
  
  public static final int COUICardView_cardPreventCornerOverlap = 6;
  
  public static final int COUICardView_cardUseCompatPadding = 7;
  
  public static final int COUICardView_contentPadding = 8;
  
  public static final int COUICardView_contentPaddingBottom = 9;
  
  public static final int COUICardView_contentPaddingLeft = 10;
  
  public static final int COUICardView_contentPaddingRight = 11;
  
  public static final int COUICardView_contentPaddingTop = 12;
  
  public static final int COUICardView_couiCardCornerWeight = 13;
  
  public static final int COUICardView_couiCardRoundCornerRadius = 14;
}
