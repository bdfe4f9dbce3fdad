/*
 * Holds integer Android style resource ids. There is one base chip style, with choice, input,
 * record, selection, suggestion and collapsable-suggestion variants whose names extend it, plus
 * one style for the chip group.
 */
package com.support.chip;

public abstract class R$style {
  public static final int Widget_COUI_Chip = 2132018620;
  
  public static final int Widget_COUI_Chip_Choice = 2132018621;
  
  public static final int Widget_COUI_Chip_Input = 2132018622;
  
  public static final int Widget_COUI_Chip_Record = 2132018623;
  
  public static final int Widget_COUI_Chip_Selection = 2132018624;
  
  public static final int Widget_COUI_Chip_Selection_Icon = 2132018625;
  
  public static final int Widget_COUI_Chip_Suggestion = 2132018626;
  
  public static final int Widget_COUI_Chip_Suggestion_Collapsable = 2132018627;
  
  public static final int Widget_COUI_COUIChipGroup = 2132018574;
}
