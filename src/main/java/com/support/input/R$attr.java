/*
 * Declares integer IDs for the input widgets' attributes, covering code input, card, password,
 * preference and lock-screen variants. Most are indexed by the arrays in this package's
 * R$styleable. An attribute used by several arrays, such as couiEnableInputCount, keeps one ID
 * here but gets a separate index in each array.
 */
package com.support.input;

public abstract class R$attr
{
  /**
   * Neither lock-screen entry, nor the eye colors, card edit text styles, warning background or
   * preference edit text style, is listed in any array in R$styleable.
   */
  public static final int COUICardLockScreenPwdInputStyleEdit = 2130968577;
  public static final int COUICardLockScreenPwdInputStyleEditDesktop = 2130968578;
  public static final int couiBtnEyeColorNormal = 2130969062;
  public static final int couiBtnEyeSlashColorLeftTop = 2130969063;
  public static final int couiCardMultiInputEditTextStyle = 2130969081;
  public static final int couiCardSingleInputEditTextStyle = 2130969084;
  public static final int couiCodeInputCount = 2130969118;
  public static final int couiEditLineColor = 2130969229;
  public static final int couiEditTextWarningBackground = 2130969240;
  public static final int couiEnableError = 2130969243;
  public static final int couiEnableInputCount = 2130969244;
  public static final int couiEnablePassword = 2130969245;
  public static final int couiEnableSecurityInput = 2130969246;
  public static final int couiHint = 2130969263;
  public static final int couiInputCustomFormat = 2130969282;
  public static final int couiInputListHorizontalMargin = 2130969283;
  public static final int couiInputMaxCount = 2130969284;
  public static final int couiInputMinCount = 2130969285;
  public static final int couiInputPreferenceEditTextStyle = 2130969286;
  public static final int couiInputRadius = 2130969288;
  public static final int couiInputType = 2130969289;
  public static final int couiIsScenesMode = 2130969304;
  public static final int couiPasswordType = 2130969365;
  public static final int couiTitle = 2130969570;
  public static final int listIsTiny = 2130970174;
}
