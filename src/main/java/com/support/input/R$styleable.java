/*
 * Pairs each input widget's attribute-ID array with index constants for reading the TypedArray
 * built from that array. Each index must equal its attribute's position in its own array, so one
 * attribute can carry different indices in different arrays.
 */
package com.support.input;

public abstract class R$styleable
{
  /**
   * Two entries: couiCodeInputCount's ID 2130969118 sits at 0, and couiEnableSecurityInput's ID
   * 2130969246 sits at 1.
   */
  public static final int[] COUICodeInputView = { 2130969118, 2130969246 };
  public static final int COUICodeInputView_couiCodeInputCount = 0;
  public static final int COUICodeInputView_couiEnableSecurityInput = 1;
  /**
   * listIsTiny, at index 2, maps to 2130970174, the largest ID in this package's R$attr.
   */
  public static final int[] COUIInputListSelectedItemLayout = { 2130969283, 2130969288, 2130970174 };
  public static final int COUIInputListSelectedItemLayout_couiInputListHorizontalMargin = 0;
  public static final int COUIInputListSelectedItemLayout_couiInputRadius = 1;
  public static final int COUIInputListSelectedItemLayout_listIsTiny = 2;
  /**
   * Ten IDs in ascending order. For example, index 6 picks 2130969284, which is
   * R$attr.couiInputMaxCount.
   */
  public static final int[] COUIInputView = { 2130969229, 2130969243, 2130969244, 2130969245, 2130969263, 2130969282, 2130969284, 2130969289, 2130969365, 2130969570 };
  public static final int COUIInputView_couiEditLineColor = 0;
  public static final int COUIInputView_couiEnableError = 1;
  public static final int COUIInputView_couiEnableInputCount = 2;
  public static final int COUIInputView_couiEnablePassword = 3;
  public static final int COUIInputView_couiHint = 4;
  public static final int COUIInputView_couiInputCustomFormat = 5;
  public static final int COUIInputView_couiInputMaxCount = 6;
  public static final int COUIInputView_couiInputType = 7;
  public static final int COUIInputView_couiPasswordType = 8;
  public static final int COUIInputView_couiTitle = 9;
  /**
   * couiEnableInputCount is index 0 here but 2 in COUIInputView, and couiInputMaxCount is 1 here
   * but 6 there. Always use the index from the same array that was passed to the lookup.
   */
  public static final int[] COUILockScreenPwdInputLayout = { 2130969244, 2130969284, 2130969285, 2130969289, 2130969304 };
  public static final int COUILockScreenPwdInputLayout_couiEnableInputCount = 0;
  public static final int COUILockScreenPwdInputLayout_couiInputMaxCount = 1;
  public static final int COUILockScreenPwdInputLayout_couiInputMinCount = 2;
  public static final int COUILockScreenPwdInputLayout_couiInputType = 3;
  public static final int COUILockScreenPwdInputLayout_couiIsScenesMode = 4;
}
