/*
 * Holds integer Android attribute resource ids for the chip and chip-group widgets. They cover
 * colors and icon tints for checked, unchecked and disabled states, icon and close-icon sizes and
 * paddings, group spacing and collapse settings, and two style attributes. Each id is the same
 * value that appears inside the matching R$styleable array. For example, checkDisabledTextColor,
 * 2130968834, is element 9 of COUIChip, the position that COUIChip_checkDisabledTextColor names.
 */
package com.support.chip;

public abstract class R$attr {
  public static final int checkDisabledTextColor = 2130968834;
  
  public static final int checkedBackgroundColor = 2130968839;
  
  /**
   * Belongs to the group's attribute set, not the chip's: it is element 0 of COUIChipGroup and is
   * absent from COUIChip.
   */
  public static final int checkedChip = 2130968841;
  
  public static final int checkedChipIconTint = 2130968842;
  
  public static final int checkedDisabledBackgroundColor = 2130968843;
  
  public static final int checkedDisabledChipIconTint = 2130968844;
  
  public static final int checkedDisabledTextColor = 2130968845;
  
  public static final int checkedFontFamily = 2130968846;
  
  public static final int checkedTextAppearance = 2130968855;
  
  public static final int checkedTextColor = 2130968856;
  
  public static final int chipAnimationEnable = 2130968864;
  
  public static final int chipCornerRadius = 2130968866;
  
  public static final int chipEndPadding = 2130968867;
  
  public static final int chipIcon = 2130968869;
  
  public static final int chipIconApplyTint = 2130968870;
  
  public static final int chipIconEndPadding = 2130968872;
  
  public static final int chipIconSize = 2130968873;
  
  public static final int chipIconStartPadding = 2130968874;
  
  public static final int chipIconVisible = 2130968876;
  
  /**
   * chipSpacing, chipSpacingHorizontal and chipSpacingVertical are group attributes at indices 1
   * to 3 of COUIChipGroup.
   */
  public static final int chipSpacing = 2130968879;
  
  public static final int chipSpacingHorizontal = 2130968880;
  
  public static final int chipSpacingVertical = 2130968881;
  
  public static final int chipStartPadding = 2130968883;
  
  public static final int closeIcon = 2130968907;
  
  public static final int closeIconEndPadding = 2130968909;
  
  public static final int closeIconSize = 2130968910;
  
  public static final int closeIconStartPadding = 2130968911;
  
  public static final int closeIconTouchBoundsSize = 2130968913;
  
  public static final int closeIconVisible = 2130968914;
  
  /**
   * collapsedMaxRows, isCollapsable, isCollapsed, selectionRequired, singleLine and
   * singleSelection sit at indices 4 to 9 of COUIChipGroup. Every other id here except the two
   * style ids belongs to COUIChip.
   */
  public static final int collapsedMaxRows = 2130968920;
  
  /**
   * These two ids appear in neither COUIChip nor COUIChipGroup, so no index constant reads them
   * from a TypedArray built on those arrays.
   */
  public static final int couiChipGroupStyle = 2130969091;
  
  public static final int couiChipStyle = 2130969092;
  
  public static final int disabledTextColor = 2130969680;
  
  public static final int isCollapsable = 2130969987;
  
  public static final int isCollapsed = 2130969988;
  
  public static final int openCheckedTextFontFamily = 2130970384;
  
  public static final int selectionRequired = 2130970593;
  
  public static final int singleLine = 2130970629;
  
  public static final int singleSelection = 2130970631;
  
  public static final int textEndPadding = 2130970825;
  
  public static final int textStartPadding = 2130970841;
  
  public static final int uncheckedBackgroundColor = 2130970941;
  
  public static final int uncheckedChipIconTint = 2130970942;
  
  public static final int uncheckedDisabledBackgroundColor = 2130970943;
  
  public static final int uncheckedDisabledChipIconTint = 2130970944;
  
  public static final int uncheckedDisabledTextColor = 2130970945;
  
  public static final int uncheckedTextColor = 2130970946;
}
