/*
 * Describes the XML attributes read by two card preferences. Each int[] lists attribute resource
 * ids, and each int constant is an index into that array.
 */
package com.support.card;

public abstract class R$styleable {
  public static final int[] COUICardEntrancePreference = new int[] { 2130969763, 2130970618, 2130970879 };
  
  public static final int COUICardEntrancePreference_entranceCardType = 0;
  
  public static final int COUICardEntrancePreference_showSummary = 1;
  
  public static final int COUICardEntrancePreference_tintIcon = 2;
  
  /**
   * With a single entry, instructionCardType at index 0 is the only attribute this preference
   * reads through the array.
   */
  public static final int[] COUICardInstructionPreference = new int[] { 2130969977 };
  
  public static final int COUICardInstructionPreference_instructionCardType = 0;
}
