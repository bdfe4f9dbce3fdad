/*
 * Holds integer Android layout resource ids for card preferences. There is a large and a small
 * entrance card, a button card, and an instruction card assembled from animation, description-page
 * and selector-page layouts. Each id is handed to a layout inflater to build that view tree.
 */
package com.support.card;

public abstract class R$layout {
  public static final int coui_component_card_button_preference = 2131558545;
  
  public static final int coui_component_card_entrance_preference_type_large = 2131558546;
  
  public static final int coui_component_card_entrance_preference_type_small = 2131558547;
  
  public static final int coui_component_card_instruction_anim = 2131558548;
  
  public static final int coui_component_card_instruction_description_page = 2131558549;
  
  public static final int coui_component_card_instruction_preference = 2131558550;
  
  public static final int coui_component_card_instruction_selector = 2131558551;
  
  public static final int coui_component_card_instruction_selector_page = 2131558552;
}
