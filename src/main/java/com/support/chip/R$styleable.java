/*
 * Defines the two attribute sets that chip and chip-group widgets read from XML. Each int[] lists
 * attribute resource ids in ascending value order, and each constant named Array_attr is that
 * attribute's position in its array. A widget reads an attribute by calling obtainStyledAttributes
 * with the array, then indexing the returned TypedArray with the constant. The ids match R$attr:
 * COUIChip_checkedTextColor = 17 selects 2130968856, which is R$attr.checkedTextColor.
 */
package com.support.chip;

public abstract class R$styleable {
  /**
   * Forty-four entries: the nine android_ attributes at indices 0 to 8, followed by the chip's own
   * attributes at 9 to 43. Because position follows value rather than name, android_textAppearance
   * is 0 while android_checkable is 8.
   */
  public static final int[] COUIChip = new int[] { 
      16842804, 16842901, 16842923, 16843014, 16843039, 16843071, 16843072, 16843087, 16843237, 2130968834, 
      2130968839, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968855, 2130968856, 2130968864, 2130968866, 
      2130968867, 2130968869, 2130968870, 2130968872, 2130968873, 2130968874, 2130968876, 2130968883, 2130968907, 2130968909, 
      2130968910, 2130968911, 2130968913, 2130968914, 2130969680, 2130970384, 2130970825, 2130970841, 2130970941, 2130970942, 
      2130970943, 2130970944, 2130970945, 2130970946 };
  
  /**
   * These group indices are declared ahead of the array they index. As compile-time constants they
   * do not depend on that array being initialized first.
   */
  public static final int COUIChipGroup_checkedChip = 0;
  
  public static final int COUIChipGroup_chipSpacing = 1;
  
  public static final int COUIChipGroup_chipSpacingHorizontal = 2;
  
  public static final int COUIChipGroup_chipSpacingVertical = 3;
  
  public static final int COUIChipGroup_collapsedMaxRows = 4;
  
  public static final int COUIChipGroup_isCollapsable = 5;
  
  public static final int COUIChipGroup_isCollapsed = 6;
  
  public static final int COUIChipGroup_selectionRequired = 7;
  
  public static final int COUIChipGroup_singleLine = 8;
  
  public static final int COUIChipGroup_singleSelection = 9;
  
  /**
   * Ten entries at indices 0 to 9, matching the COUIChipGroup_ constants above. None of its ids
   * also appear in COUIChip, so spacing, collapse and selection settings are read only from the
   * group.
   */
  public static final int[] COUIChipGroup = new int[] { 2130968841, 2130968879, 2130968880, 2130968881, 2130968920, 2130969987, 2130969988, 2130970593, 2130970629, 2130970631 };
  
  /**
   * The checked-state pair is split, with android_checked at 3 and android_checkable at 8, because
   * each index is that attribute's rank by value among the nine android_ entries.
   */
  public static final int COUIChip_android_checkable = 8;
  
  public static final int COUIChip_android_checked = 3;
  
  public static final int COUIChip_android_ellipsize = 2;
  
  public static final int COUIChip_android_maxWidth = 4;
  
  public static final int COUIChip_android_minHeight = 6;
  
  public static final int COUIChip_android_minWidth = 5;
  
  public static final int COUIChip_android_text = 7;
  
  public static final int COUIChip_android_textAppearance = 0;
  
  public static final int COUIChip_android_textSize = 1;
  
  /**
   * From here on, indices follow the value order of the matching R$attr ids. They start at 9 with
   * checkDisabledTextColor (2130968834), right after the last android_ entry.
   */
  public static final int COUIChip_checkDisabledTextColor = 9;
  
  public static final int COUIChip_checkedBackgroundColor = 10;
  
  public static final int COUIChip_checkedChipIconTint = 11;
  
  public static final int COUIChip_checkedDisabledBackgroundColor = 12;
  
  public static final int COUIChip_checkedDisabledChipIconTint = 13;
  
  public static final int COUIChip_checkedDisabledTextColor = 14;
  
  public static final int COUIChip_checkedFontFamily = 15;
  
  public static final int COUIChip_checkedTextAppearance = 16;
  
  public static final int COUIChip_checkedTextColor = 17;
  
  public static final int COUIChip_chipAnimationEnable = 18;
  
  public static final int COUIChip_chipCornerRadius = 19;
  
  public static final int COUIChip_chipEndPadding = 20;
  
  public static final int COUIChip_chipIcon = 21;
  
  public static final int COUIChip_chipIconApplyTint = 22;
  
  public static final int COUIChip_chipIconEndPadding = 23;
  
  public static final int COUIChip_chipIconSize = 24;
  
  public static final int COUIChip_chipIconStartPadding = 25;
  
  public static final int COUIChip_chipIconVisible = 26;
  
  public static final int COUIChip_chipStartPadding = 27;
  
  /**
   * closeIcon through closeIconVisible occupy a contiguous block, 28 to 33, because their
   * attribute ids are adjacent in value order.
   */
  public static final int COUIChip_closeIcon = 28;
  
  public static final int COUIChip_closeIconEndPadding = 29;
  
  public static final int COUIChip_closeIconSize = 30;
  
  public static final int COUIChip_closeIconStartPadding = 31;
  
  public static final int COUIChip_closeIconTouchBoundsSize = 32;
  
  public static final int COUIChip_closeIconVisible = 33;
  
  public static final int COUIChip_disabledTextColor = 34;
  
  public static final int COUIChip_openCheckedTextFontFamily = 35;
  
  public static final int COUIChip_textEndPadding = 36;
  
  public static final int COUIChip_textStartPadding = 37;
  
  public static final int COUIChip_uncheckedBackgroundColor = 38;
  
  public static final int COUIChip_uncheckedChipIconTint = 39;
  
  public static final int COUIChip_uncheckedDisabledBackgroundColor = 40;
  
  public static final int COUIChip_uncheckedDisabledChipIconTint = 41;
  
  public static final int COUIChip_uncheckedDisabledTextColor = 42;
  
  /**
   * 43 is the highest index, one less than the array length of 44. Inserting an attribute into the
   * array at its sorted position shifts every constant after it.
   */
  public static final int COUIChip_uncheckedTextColor = 43;
}
